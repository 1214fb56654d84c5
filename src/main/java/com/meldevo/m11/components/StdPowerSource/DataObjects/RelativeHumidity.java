package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.Formatters.FloatFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * The RelativeHumidity class retrieves the humidity value (in %) from the UPS.
 */

public class RelativeHumidity implements IDataObject
{
	//===============================================================
	// Private Data
	//===============================================================
	/** The Datastore for this object.*/
	private DataStore theDataStore;

	/** The number of decimal digits to show in the humidity percentage.*/
	private static final int kNumberOfDecimalDigits = 2;

	/**
	 * The "48" reading must contain this separator. Only the text before its first occurrence is
	 * parsed.
	 */
	private static String kSeparator = ",";


	//===============================================================
	// Constructors.
	//===============================================================

	/**
	 * The constructor for the RelativeHumidity class.
	 * @param aDataStore The DataStore for this RelativeHumidity object to interface between the DataIds 
	 * and physical protocol. The RelativeHumidity uses the DataStore to check for valid data
	 * from the UPS about the relative humidity percentage in the UPS room.
	 */
	public RelativeHumidity(DataStore aDataStore)
	{
		theDataStore = aDataStore;
	}


	//===============================================================
	// Interface methods
	//===============================================================

	/**
	 * This method retrieves the Allowed Values for the current humidity object. 
     * The DataStore for this object does not have allowed values so this method returns <code>null</code>.
     */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/**
	 * This method returns the availability of data for external services. 
	 * The <code>Availability</code> for this object is set to true if communication is established
     * and the humidity value can be read, otherwise false.
     * @return The status of RelativeHumidity, true if data is valid or false if invalid.
	 */
	public IAvailability getAvailability()
	{
		IAvailability theAvailability = null;
        if ((theDataStore != null) && (isCommEstablished() == true))
        {
            try
			{
                // Availability checks only that "48" is readable, not that it contains a separator
                // or a number.
                if(theDataStore.readValue("48") != null)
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
	 * This method returns a float formatter for the object.
     * @return A FloatFormatter for the RelativeHumidity Object for formatting the object with
     * 2 decimal digits.
     * @see com.meldevo.m11.components.StdPowerSource.Formatters.FloatFormatter
	 */
	public IFormatter getFormatter()
	{
        // A new formatter with two decimal digits is created on each call.
        return new FloatFormatter(kNumberOfDecimalDigits);
	}

	/**
	 * This method returns a <CODE>float</CODE> value representing the humidity in the UPS room.
	 * @return Returns a <CODE>float</CODE> value representing the humidity in the UPS room.
	 * @throws CommunicationException
	 * @see com.meldevo.m11.components.StdPowerSource.DataStore 
	 */
	public Object getValue() throws CommunicationException
	{
		Object rh = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
        {
			try
			{
				String szRH = theDataStore.readValue("48");
				// A null reading is thrown as code 1 and rethrown by the outer catch as code 3.
				if (szRH == null)
				{
					throw new CommunicationException(1);
                }
                else
				{
					// For example "45.5,..." gives 45.5. Without a separator indexOf returns -1,
					// substring throws, and the outer catch reports code 3.
					try
					{
						// The humidity is the part before the first separator.
						rh = Float.valueOf(szRH.substring(0, szRH.indexOf(kSeparator)));                
					}
					catch (NumberFormatException e)
					{
						DEBUG.Log("StdPowerSource", e.toString());
						// This code 1 is caught by the outer handler and rethrown as code 3, so
						// callers see code 3 for a bad number too.
						throw new CommunicationException(1);
					}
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
		return rh;
	}
	/**
	 * This method always throws an exception; the humidity cannot be set.
     * @throws InvalidValueException Always thrown.
	 */
	public void setValue(Object theValue, SetResult theResult)
        throws InvalidValueException, CommunicationException
    {
		// The result is marked unsuccessful before the throw.
		theResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

	//===============================================================
	// Protected/Private Methods.
	//===============================================================
	/**
	 * Checks if the communication is established.
	 * @return Returns true if communication is established. Otherwise false.
	 */
	protected boolean isCommEstablished()
	{
		// True only when "UC" reads "1", ignoring case. Only the two listed exceptions are caught.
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
