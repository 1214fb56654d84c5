/*
 * Returns the text stored under key "01" in the shared DataStore as a String, without converting
 * it. The read is made only while the "UC" flag reads "1". getAvailability only checks that the
 * text exists, getValue returns it, and setValue always refuses. A StringFormatter presents the
 * value.
 */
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

public class Model implements IDataObject
{
    public Model(DataStore dataStore)
    {
      theDataStore = dataStore;
    }

    /** Returns the availability of the data */
    public IAvailability getAvailability()
    {
		Availability availability = null;
		// The && order matters here: isCommEstablished reads theDataStore without its own null
		// check.
		if(theDataStore != null && isCommEstablished())
		{
			try {
				// Available only when the link is up and the key has a non-null value; read
				// exceptions give false instead of propagating.
				availability = (theDataStore.readValue(kModel)!=null)?new Availability(true):new Availability(false);
			} catch (Exception e)
			{
				availability = new Availability(false);
			}
		}
		else
			availability = new Availability(false);
		return availability;
    }

    /** Returns a formatter object that allows the caller to
        format the data into a presentable form */
    public IFormatter getFormatter()
    {
        return new StringFormatter();
    }

    /** Returns the current value of the data */
    public Object getValue() throws CommunicationException
    {
        String strValue = null;
		Object result = null;

		if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				// This read runs only after isCommEstablished passed in the condition above, so a
				// down link never reaches it.
				strValue = theDataStore.readValue(kModel);
				if(strValue == null)
				{
					throw new CommunicationException(1);
				}
				
				// The stored text is returned as is, so an empty string counts as a valid model
				// value; only null is rejected.
				result = strValue;

			}
			catch (Exception e) 
			{
				DEBUG.Log("StdPowerSource",e.toString());
				// The code 1 thrown above for a null value is caught here too. It is logged, and
				// the caller gets code 3.
				throw new CommunicationException(3);
			}
		}
		else
			throw new CommunicationException(1);
		return result;
    }
    
    protected boolean isCommEstablished()
	{
		boolean commStatus = false;
		try {
			String serviceStatus = null;
			serviceStatus = theDataStore.readValue(kUpsComStatus);
			if(serviceStatus != null)
			{
				// Only the text "1" means connected. "01", null, or a failed read of kUpsComStatus
				// all return false.
				if(serviceStatus.equalsIgnoreCase("1"))
				{
					commStatus = true;
				}
			}
		} catch (CommunicationException e) {
			commStatus = false;
		} catch (InvalidDataIdentifierException e) {
			commStatus = false;
		}
		return commStatus;
	}

    /** Returns a reference to the list of allowed values
        that the data object accepts.  If requested, null
        is returned. */
    public IAllowedValues getAllowedValues()
    {
        return null;
    }


    private static final String kModel       	= "01";
	private static final String kUpsComStatus	= "UC";

    /// \see com.meldevo.m11.components.StdPowerSource.IDataObject.setValue()
    public void setValue(Object value, SetResult setResults) throws InvalidValueException, CommunicationException
    {
    	setResults.setSuccessful(false);
		// setResults must not be null. The call is always refused after marking it unsuccessful,
		// and the exception carries no code.
		throw new InvalidValueException();
    }

    private DataStore theDataStore;

}
