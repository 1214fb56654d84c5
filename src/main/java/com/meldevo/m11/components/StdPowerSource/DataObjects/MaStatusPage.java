/*
 * Hands out the stored object under key "mastatus" unchanged, with no parsing. The read is made
 * only after the "UC" flag in the DataStore equals "1". getAvailability tests the key with
 * readValue, while getValue fetches it with readObject. The formatter is a FloatFormatter set to
 * two decimal digits. setValue always refuses with an InvalidValueException that carries no code.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.FloatFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class MaStatusPage implements IDataObject
{
    public MaStatusPage(DataStore dataStore)
    {
      theDataStore = dataStore;
    }

    /** Returns the availability of the data */
    public IAvailability getAvailability()
    {
		Availability availability = null;
        // theDataStore must be checked first, since isCommEstablished uses it without a null test.
        if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				
				// Availability is judged from readValue on the key, not from readObject, which
				// getValue uses. Any exception gives false.
				availability = (theDataStore.readValue(kMaStatusPage)!=null)? new Availability(true):new Availability(false);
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
        // A new formatter is made on each call, set from kNumberOfDecimalDigits, which is 2.
        return new FloatFormatter(kNumberOfDecimalDigits);
    }

    /** Returns the current value of the data */
    public Object getValue() throws CommunicationException
    {
        Object objValue = null;
		Object result = null;

		if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				// readObject returns the stored object itself, and getValue passes it on as is.
				objValue = theDataStore.readObject(kMaStatusPage);
				if(objValue == null)
				{
					throw new CommunicationException(1);
				}
				
				result = objValue;

			}
			catch (Exception e) 
			{
				DEBUG.Log("StdPowerSource",e.toString());
				// A null object makes the code above throw code 1. That exception is caught here
				// with the rest, so callers see code 3 for every failure after the link check.
				throw new CommunicationException(3);
			}
		}
		else
			throw new CommunicationException(1);
		return result;
    }

    /** Returns a reference to the list of allowed values
        that the data object accepts.  If requested, null
        is returned. */
    public IAllowedValues getAllowedValues()
    {
        return null;
    }
    
    protected boolean isCommEstablished()
	{
		boolean commStatus = false;
		try {
			String serviceStatus = null;
			serviceStatus = theDataStore.readValue(kUpsCom);
			if(serviceStatus != null)
			{
				// The link counts as up only for the text "1". Null, other text, or a caught
				// CommunicationException or InvalidDataIdentifierException leaves it false.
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


    private static final String kMaStatusPage       = "mastatus";
    private static final String kUpsCom  			= "UC";
    private static final int kNumberOfDecimalDigits = 2;
    /// \see com.meldevo.m11.components.StdPowerSource.IDataObject.setValue()
    public void setValue(Object value, SetResult setResults) throws InvalidValueException, CommunicationException
    {
       
    	setResults.setSuccessful(false);
		// setResults must be non-null. It is marked unsuccessful first, then the exception is
		// thrown without a code, unlike the coded one used for the link errors above.
		throw new InvalidValueException();
    }

    private DataStore theDataStore;

}
