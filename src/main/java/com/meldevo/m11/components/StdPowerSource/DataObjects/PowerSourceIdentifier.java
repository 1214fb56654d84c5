package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.Formatters.StringFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * The PowerSourceIdentifier class retrieves the identifier string for the UPS.
 */

public class PowerSourceIdentifier implements IDataObject
{

    //===================================================
    // Private data.
    //===================================================

	/** A handle to the DataStore object to check for valid data. */
    private DataStore theDataStore;
    
    // ===================================================================    
    // Constructor.
    // ===================================================================

    /**
     * The constructor for the PowerSourceIdentifier class.
     * @param aDataStore The DataStore for this object to interface between the DataIds and physical protocol.
     */
    public PowerSourceIdentifier(DataStore aDataStore)
    {
        // The DataStore is not checked here; each method checks it for null before reading.
        theDataStore = aDataStore;
    }
	
    // ===================================================================    
    // Interface Methods.
    // ===================================================================

	/**
	 * This method retrieves the allowed values for the PowerSourceIdentifier.AllowedValues are not needed
	 * for the PowerSourceIdentifier, so this method returns <code>null</code>.
	 * @return The allowed values for the PowerSourceIdentifier. This is <code>null</code>.
	 */
	public IAllowedValues getAllowedValues()
	{
	    return null;
	}
	
	/**
	 * This method returns the availability of the PowerSourceIdentifier. The DataStore is used to
	 * determine if the data for this object can be retrieved.
	 * @return True if the UPS identifier can be retrieved; otherwise false.
	 */
	public IAvailability getAvailability()
	{
		// Availability is true only when communication is established and id "63" returns a value.
		// Any exception from the read counts as unavailable.
		IAvailability theAvailability = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				if (theDataStore.readValue("63") != null)
				{				
					theAvailability = new Availability(true);
				}
				else
				{
					theAvailability = new Availability(false);
				}
			}
			catch (Exception e)
			{
				theAvailability = new Availability(false);
			}
		}
		else
		{
			theAvailability = new Availability(false);
		}
        return theAvailability;
	}
	
	/**
	 * This method returns a string formatter to be used for the PowerSourceIdentifier object.
	 * @return The formatter for the object, a StringFormatter.
	 * @see com.meldevo.m11.components.StdPowerSource.Formatters.StringFormatter
	 */
	public IFormatter getFormatter()
	{
        // A new formatter is created on each call.
        return new StringFormatter();
	}
	
	/**
	 * This method returns the value of PowerSourceIdentifier data object.
	 * @return Returns a String value representing the UPS Identification value.
	 * @throws CommunicationException
	 * @see com.meldevo.m11.components.StdPowerSource.DataStore
	 */
	public Object getValue() throws CommunicationException
	{
        Object theValue = null;
        // Without a DataStore or established communication, this throws code 1 without reading
        // "63".
        if ((theDataStore != null) && (isCommEstablished() == true))
        {
			try
			{
				String szUPSID = theDataStore.readValue("63");
				// A null reading is thrown as code 1, but the catch below rethrows it, like any
				// other read failure, as code 3.
				if (szUPSID == null)
				{
                	throw new CommunicationException(1);
                }
                else
                {
                    theValue = szUPSID;
                }
			}
			catch (Exception e)
			{
				DEBUG.Log("StdPowerSource", e.toString());
				throw new CommunicationException(3);
			}
        }
        else
        {
            throw new CommunicationException(1);
        }
		return theValue;
	}
	
	/**
	 * This method always throws an exception; the identifier cannot be set.
	 * @throws InvalidValueException Always thrown; the result is set to unsuccessful.
	 */
	public void setValue(Object theValue, SetResult theResult)
        throws InvalidValueException, CommunicationException
    {
		// The result is marked unsuccessful before the throw, so a caller that catches the
		// exception still sees the failure.
		theResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
    
    //===================================================
    // Protected/Private Methods.
    //===================================================

	/**
	 * Checks if the communication is established.
	 * @return Returns true if communication is established. Otherwise false.
	 */
	protected boolean isCommEstablished()
	{
		// Communication counts as established only when "UC" reads "1", ignoring case. Only the
		// two listed exceptions are caught.
		boolean isCommEstablished = false;
		try {
			String szcomm = theDataStore.readValue("UC");
			if ((szcomm != null) && (szcomm.equalsIgnoreCase("1") == true))
			{
				isCommEstablished = true;
			}
		}catch (CommunicationException e) {
			isCommEstablished = false;
		}catch (InvalidDataIdentifierException e) {
			isCommEstablished = false;
		}
		return isCommEstablished;
	}
}
