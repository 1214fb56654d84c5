/*
 * Exposes one read-only temperature reading from the shared DataStore as a Float. Each public read
 * first calls isCommEstablished, which needs the "UC" entry to equal "1". Only after that check
 * passes is key "43" read, so while that flag is off callers get no availability and a
 * CommunicationException. getValue parses the stored text, getAvailability only checks that the
 * text exists, and setValue always refuses.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.TemperatureFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class InternalTemperature implements IDataObject
{
	public InternalTemperature(DataStore dataStore)
	{
		theDataStore = dataStore;
	}

	public IAvailability getAvailability()
	{
		IAvailability availability = null;
		// The null test must stay first in the condition, because isCommEstablished reads from
		// theDataStore without checking it for null.
		if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				
				// Available only when the link flag is up and key "43" holds a value; read
				// failures give false instead of propagating.
				availability = (theDataStore.readValue(kInternalTemp)!=null)? new Availability(true):new Availability(false);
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

	public IFormatter getFormatter()
	{
		return new TemperatureFormatter();
	}

	public Object getValue() throws CommunicationException
	{
		String strValue = null;
		Object result = null;

		if(theDataStore != null && isCommEstablished())
		{
			try 
			{
				strValue = theDataStore.readValue(kInternalTemp);
				if(strValue == null)
				{
					throw new CommunicationException(1);
				}
				
				try 
				{
					// Float.valueOf turns text like "25.5" into 25.5f and ignores surrounding
					// spaces; text such as "n/a" throws NumberFormatException.
					result = Float.valueOf(strValue);
				} 
				catch (NumberFormatException e) 
				{
					DEBUG.Log("StdPowerSource",e.toString());
					throw new CommunicationException(1);
				}
			}
			catch (Exception e) 
			{
				DEBUG.Log("StdPowerSource",e.toString());
				// The code 1 thrown above for a null read or a bad number also lands in this outer
				// catch. So every failure after the link check reaches the caller as code 3.
				throw new CommunicationException(3);
			}
		}
		else
			throw new CommunicationException(1);
		return result;
	}

	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	public void setValue(Object value, SetResult result)throws InvalidValueException, CommunicationException
	{
		result.setSuccessful(false);
		// The value is read-only. The result is marked unsuccessful before
		// InvalidValueException(3) is thrown, so result must not be null.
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
				// Only the exact text "1" counts; "01", " 1", a missing entry or a failed read all
				// leave the link down.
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
	private static final String kInternalTemp = "43";
	private DataStore theDataStore;	
}
