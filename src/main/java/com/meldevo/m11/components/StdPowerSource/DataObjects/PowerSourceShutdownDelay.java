package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * The PowerSourceShutdownDelay class sets the amount of time to wait before turning off the power source.
 */

public class PowerSourceShutdownDelay implements IDataObject
{
	//===============================================================
	// Private Data
	//===============================================================
	private DataStore theDataStore;

	//===============================================================
	// Constructor
	//===============================================================
	/**
	 * The constructor for the PowerSourceShutdownDelay object.
	 * @param aDataStore The DataStore for this PowerSourceShutdownDelay.
	 */
	public PowerSourceShutdownDelay(DataStore aDataStore)
	{
		theDataStore = aDataStore;
	}

	//===============================================================
	// Interface Methods.
	//===============================================================

	/**
	 * This method retrieves the allowed values for the PowerSourceShutdownDelay.
	 * @return The allowed values object. This object returns null.
	 */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/**
	 * This method returns the availability of the PowerSourceShutdownDelay object. 
	 * @return <code>True</code> if the shutdown delay can be read; otherwise <code>false</code>.
	 */
	public IAvailability getAvailability()
	{
		IAvailability theAvailability = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				// Availability depends only on "SM" being readable. setValue writes a different
				// id.
				if (theDataStore.readValue("SM") != null)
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
	 * This method returns the formatter for the PowerSourceShutdownDelay object.
	 * There is no formatter for this object; this method returns null.
	 * @return The formatter for the object. This method returns null.
	 */
	public IFormatter getFormatter()
	{
		return null;
	}

	/**
	 * This method retrieves the current Shutdown Delay value of the PowerSourceShutdownDelay object.
	 * @return The current shutdown delay, parsed from its hexadecimal form.
	 */
	public Object getValue() throws CommunicationException
	{
		Integer result = null;
		int timer = 0;

		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				String szTimer = theDataStore.readValue("SM");
				// A null reading is thrown as code 1 and rethrown below as code 3.
				if (szTimer == null)
				{
					throw new CommunicationException(1);
				}
				else
				{
					// The delay is read as hexadecimal: "5A" gives 90.
					timer = Integer.parseInt(szTimer, 16);
					result = new Integer(timer);
				}
			}
			catch (Exception e)
			{
				DEBUG.Log("StdPowerSource", "[PowerSourceShutdownDelay.getValue] " + e.toString());
				throw new CommunicationException(3);
			}
		}
		else
		{
			throw new CommunicationException(1);
		}
		return result;
	}

	/**
	 * Sets the PowerSourceShutdownDelay value from the input object and writes it, in hexadecimal,
	 * to the DataStore.
	 * @param theValue The shutdown delay seconds to set.
	 * @param theResult Set to true if communication is established; otherwise false.
	 * @see com.meldevo.m11.components.StdPowerSource.DataStore
	 */
	public void setValue(Object theValue, SetResult theResult)
		throws InvalidValueException, CommunicationException
	{
		// Converted before the communication check, so a value whose text is not a decimal integer
		// throws NumberFormatException even without communication. 90 becomes "5a"; a negative
		// value gives its 32-bit two's complement digits, so -1 becomes "ffffffff".
		String delaybyte = Integer.toHexString(new Integer(theValue.toString()).intValue());

		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			// The result is marked successful before the write, so it stays successful if
			// writeValue throws.
			theResult.setSuccessful(true);
			theDataStore.writeValue("macontrol1_maxctrl_shutdown_1=", delaybyte);
		}
		else
		{
			// Without communication nothing is written and no exception is thrown.
			theResult.setSuccessful(false);
		}
	}

	//===============================================================
	// Protected/Private Methods.
	//===============================================================
	protected boolean isCommEstablished()
	{
		// True only when "UC" reads "1", ignoring case. Only the two listed exceptions are caught.
		boolean isCommEstablished = false;
		try
		{
			String szcomm = theDataStore.readValue("UC");
			if ((szcomm != null) && (szcomm.equalsIgnoreCase("1") == true))
			{
				isCommEstablished = true;
			}
		}
		catch (CommunicationException e)
		{
			isCommEstablished = false;
		}
		catch (InvalidDataIdentifierException e)
		{
			isCommEstablished = false;
		}
		return isCommEstablished;
	}
}
