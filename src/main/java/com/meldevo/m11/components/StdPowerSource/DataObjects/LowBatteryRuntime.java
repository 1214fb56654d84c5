/*
 * Exposes one read-only runtime value from the shared DataStore as an Integer parsed from the text
 * under key "71". The "UC" flag must equal "1" before that key is read. getAvailability, getValue
 * and isCommEstablished each read "UC" through the same check, so getValue reads the flag several
 * times in one call. setValue always refuses, and the formatter is a plain IntegerFormatter.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.IntegerFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class LowBatteryRuntime implements IDataObject
{
    public LowBatteryRuntime(DataStore dataStore)
    {
        theDataStore = dataStore;
    }

    /** Returns the availability of the data */
    public IAvailability getAvailability()
    {
        Availability available = null;
        // Null must be tested before isCommEstablished, which dereferences theDataStore unguarded.
        if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				
				// True only with the link up and a non-null value under "71"; any read exception
				// gives false rather than propagating.
				available = (theDataStore.readValue(kLowBatRunTime)!=null)? new Availability(true):new Availability(false);
			}
			catch (Exception e) 
			{
				available = new Availability(false);
			}
		}
		else
			available = new Availability(false);
		return available;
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
		Object result = null;

		if(theDataStore != null && isCommEstablished())
		{
			try {
				strValue = theDataStore.readValue(kUpsCom); 
			    // The link is checked again inside the try, so a flag that drops after the outer
			    // check still ends in code 1.
			    if(!isCommEstablished())
			    {
				    throw new CommunicationException(1);
			    }
			    
			   strValue = theDataStore.readValue(kLowBatRunTime);
				if(strValue == null)
				{
					throw new CommunicationException(1);
				}
				
				try 
				{
					// Integer.valueOf takes whole numbers only: "15" gives 15, while "15.0" or "
					// 15" throw NumberFormatException and become code 1.
					result = Integer.valueOf(strValue);
				} catch (NumberFormatException e) 
				{
					DEBUG.Log("StdPowerSource",e.toString());
					throw new CommunicationException(1);
				}
			} 
			catch (CommunicationException e)
			{
				DEBUG.Log("StdPowerSource",e.toString());
				throw new CommunicationException(1);
			}
			catch (Exception e) 
			{
				// Any other failure, such as an unknown key reported by the store, is logged and
				// becomes code 3.
				DEBUG.Log("StdPowerSource",e.toString());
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

    /// \see com.meldevo.m11.components.StdPowerSource.IDataObject.setValue()
    public void setValue(Object value, SetResult setResults) throws InvalidValueException, CommunicationException
    {
		// setResults must not be null. It is marked unsuccessful, and then
		// InvalidValueException(3) is always thrown.
		setResults.setSuccessful(false);
		throw new InvalidValueException(3);
    }
    
    protected boolean isCommEstablished()
	{
		boolean commStatus = false;
		try {
			String serviceStatus = null;
			serviceStatus = theDataStore.readValue(kUpsCom);
			if(serviceStatus != null)
			{
				// Only the text "1" means the link is up. A null, any other text, or one of the
				// two caught read failures gives false.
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
	
	private static final String kUpsCom = "UC";		
    private static final String kLowBatRunTime = "71"; 
    private DataStore theDataStore;
    private static final int kNumberOfDecimalDigits = 2;
  
}
