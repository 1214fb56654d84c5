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
 * The PowerSourceTurnOffPending class retrieves the status of an UPS shutdown.
 * @see com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending
 */

public class PowerSourceTurnOffPending implements IDataObject
{
	//===============================================================
	// Private Data
	//===============================================================
	private DataStore theDataStore;

	// ===================================================================    
	// Constructor.
	// ===================================================================
	/**
	 * The constructor for the PowerSourceTurnOffPending class.
	 * @param aDataStore The DataStore for this object. The PowerSourceTurnOffPending object uses the 
	 * DataStore to check for valid data and to retrieve data from the UPS.
	 */
	public PowerSourceTurnOffPending(DataStore aDataStore)
	{
		theDataStore = aDataStore;
	}

	// ===================================================================    
	// Interface methods.
	// ===================================================================
	/** This method retrieves the Allowed Values for the PowerSourceTurnOffPending.
	 *	@return <code>null</code> This method returns null.
	 */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/** 
	 * This method returns the availability of data for m11 core. 
	 *  The <code>Availability</code> is true if the shutdown pending value can be read.
	 */
	public IAvailability getAvailability()
	{
		IAvailability theAvailability = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				// Availability depends only on "SD" being readable, not on whether it parses.
				if (theDataStore.readValue("SD") != null)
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
	 *	This method returns null. The PowerSourceTurnOffPending object does not need a Formatter.
	 */
	public IFormatter getFormatter()
	{
		return null;
	}

	/**
	 * This method returns the value of PowerSourceTurnOffPending data object.
	 * @return Returns a <code>Boolean</code> value representing the UPS Turn off delay pending status.
	 * The value is true when the UPS reports 1; otherwise shutdown is not pending.
	 */
	public Object getValue() throws CommunicationException
	{
		Boolean pendingStatus = null;
		int PowerSourceTurnOffPendingObject;

		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				String szTurnOffPending = theDataStore.readValue("SD");
				// A null reading is thrown as code 1 and rethrown below as code 3. Parse failures
				// also become code 3.
				if (szTurnOffPending == null)
				{
					throw new CommunicationException(1);
				}
				else
				{
					// Read as hexadecimal, and only exactly 1 means pending. "1" and "01" give
					// true; "10" parses to 16 and gives false.
					PowerSourceTurnOffPendingObject = Integer.parseInt(szTurnOffPending, 16);
					if(PowerSourceTurnOffPendingObject == 1)
					{
						pendingStatus = new Boolean(true);
					}
					else
					{
						pendingStatus = new Boolean(false);
					}
				}
			}
			catch (Exception e)
			{
				DEBUG.Log("StdPowerSource", "[PowerSourceTurnOffPending.getValue] " + e.toString());
				throw new CommunicationException(3);
			}
		}
		else
		{
			throw new CommunicationException(1);
		}

		return pendingStatus;
	}

	/**
	 * This method always throws an exception; the pending status cannot be set.
	 * @throws InvalidValueException Always thrown; the result is set to unsuccessful.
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
