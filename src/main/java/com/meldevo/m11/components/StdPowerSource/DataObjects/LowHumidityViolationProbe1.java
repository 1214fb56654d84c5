package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.Formatters.IntegerFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * Read-only data object that reports whether the low humidity violation flag for probe 1, key
 * "E3", is set.
 */
public class LowHumidityViolationProbe1 implements IDataObject
{
    public LowHumidityViolationProbe1(DataStore dataStore)
    {
    	theDataStore = dataStore;
    }

    /** Returns the availability of the data */
    public IAvailability getAvailability()
    {
        Availability availability = null;
        // Available only when network and "MC" communication are both up and key "E3" is non-null.
        // Read errors give false.
        if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				
				availability = (theDataStore.readValue(kHumLowProbe1)!=null)? new Availability(true):new Availability(false);
			}
			catch (Exception e) 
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
        return new IntegerFormatter();
    }

    /** Returns the current value of the data */
    public Object getValue() throws CommunicationException
    {
		String strValue = null;
		// Starts false, so any numeric value other than 1 reports no violation.
		Boolean result = new Boolean(false); //boolean cannot be used as class type
		
		if(theDataStore != null && isCommEstablished())
		{
			// Null values and non-numeric text are both caught here and thrown as code 3. Code 1
			// comes only from a null store or lost communication.
			try 
			{
				strValue = theDataStore.readValue(kHumLowProbe1);
				if(strValue == null)
				{
					throw new CommunicationException(1);
				}
				// "1" and "01" give true, while "0" or "2" give false.
				if(Integer.valueOf(strValue).intValue() == 1)
					result = new Boolean(true);
			}
			catch (Exception e) 
			{
				DEBUG.Log("StdPowerSource",e.toString());
				throw new CommunicationException(3);
			}
		}
		else
		{
			throw new CommunicationException(1);
		}
		
		return result;
    }

    /** Returns a reference to the list of allowed values
        that the data object accepts.  If requested, null
        is returned. */
    public IAllowedValues getAllowedValues()
    {
        return null;
    }


    /// \see com.meldevo.m11.components.StdPowerSource.IDataObject.setValue()
    public void setValue(Object value, SetResult setResults) throws com.meldevo.m11.arch.InvalidValueException
    {   
    	// Writes are always refused with code 3. A null setResults throws NullPointerException
    	// first.
    	setResults.setSuccessful(false);
		throw new InvalidValueException(3);
    }
    
    /**
     * Network communication must be up before "MC" is read. "MC" is parsed as an integer, so "01"
     * also counts, and text that is no number gives false. Callers check theDataStore for null first.
     */
    protected boolean isCommEstablished()
	{
		boolean commStatus = false;
		try {
			if(theDataStore.isNetworkCommEstablished())
			{
				String serviceStatus = null;
				serviceStatus = theDataStore.readValue(kUpsCom);
				if(serviceStatus != null)
				{
					if(Integer.valueOf(serviceStatus).intValue() == 1)
						commStatus = true;
				}
			}
		} catch (CommunicationException e) {
			commStatus = false;
		} catch (InvalidDataIdentifierException e) {
			commStatus = false;
		} catch (NumberFormatException e) {
			commStatus = false;
		}
		return commStatus;
	}

    private static final String kHumLowProbe1       = "E3";
	private static final String kUpsCom  			= "MC";

    private DataStore theDataStore;
}
