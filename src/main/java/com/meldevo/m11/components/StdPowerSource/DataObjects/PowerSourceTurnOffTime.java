package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

/**
 * The PowerSourceTurnOffTime class sets the shutdown timer value in seconds.
 */

public class PowerSourceTurnOffTime implements IDataObject
{
	/**
	 * Poll interval in milliseconds for isTurnOffPending. With three retries the wait is at most
	 * about 3 seconds.
	 */
	private static final int kRequestTimeout = 1000;
	private static final int kRequestRetryCount = 3;

	private DataStore theDataStore;
	private IDataSource theDataSource;

	/**
	 * The constructor for the PowerSourceTurnOffTime class.
	 */
	public PowerSourceTurnOffTime(DataStore aDataStore, IDataSource aDataSource)
	{
		theDataStore = aDataStore;
		theDataSource = aDataSource;
	}

	/**
	 * This method retrieves the allowed values for the PowerSourceTurnOffTime.
	 * @return The allowed values object. This object returns null.
	 */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/**
	 * This method returns the availability of the Turn Off time object. 
	 * @return true if the shutdown pending and turn off time values can be read; otherwise false.
	 */
	public IAvailability getAvailability()
	{
		IAvailability theAvailability = null;
		// Availability needs both "SD" and "ST" to be readable.
		if ((theDataStore != null) && (isCommEstablished() == true))
        {
			try{
				String szTurnOffPending = theDataStore.readValue("SD");
				String szTurnOffTime = theDataStore.readValue("ST");
				if ((szTurnOffPending != null) && (szTurnOffTime != null))
				{
					theAvailability = new Availability(true);
				}
				else
				{
					theAvailability = new Availability(false);
				}
			}
			catch(Exception e)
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
	 * This method returns the formatter for the PowerSourceTurnOffTime object.
	 * @return The formatter for the object. This method returns null.
	 */
	public IFormatter getFormatter()
	{
		return null;
	}

	/**
	 * This method returns the value of PowerSourceTurnOffTime data object.
	 * @return Returns an Integer value representing the time in seconds until the device will be powered off,
	 * or null if no shutdown is pending.
	 */
	public Object getValue() throws CommunicationException
	{
		// Without communication this throws code 1; with no turn off pending it returns null.
		Integer turnOffTime = null;

		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			if(isShutdownPending())
			{
				try
				{

					// "SD" is read again after isShutdownPending, and a null here becomes code 3.
					String szTurnOffPending = theDataStore.readValue("SD");
					if (szTurnOffPending == null)
					{
						DEBUG.Log("StdPowerSource", "Error reading Shutdown timer");
						throw new CommunicationException(3);
					}
					else
					{
						try{
							// "ST" is parsed as decimal while "SD" is hexadecimal: "120" gives
							// 120. A null "ST" throws NumberFormatException and becomes code 3.
							turnOffTime = new Integer(Integer.parseInt(
								theDataStore.readValue("ST"), 10));
						}
						catch(NumberFormatException e){
							DEBUG.Log("StdPowerSource", e.toString());
							throw new CommunicationException(3);
						}
					}
				}
				catch (InvalidDataIdentifierException e)
				{
					DEBUG.Log("StdPowerSource", "[PowerSourceTurnOffTime.getValue] " + e.toString());
					// Rethrown without a code, unlike the other failures here.
					throw new CommunicationException();
				}
			}
		}
		else
		{
			throw new CommunicationException(1);
		}
		return turnOffTime;
	}

/**
	 * Checks if the communication is established with the UPS. 
	 * @return The UPS communication status boolean.
	 */
	protected boolean isCommEstablished()
	{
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

	/** 
	 * Checks if there is a shutdown pending.
	 */
	protected boolean isShutdownPending()
	{
		// Only an "SD" value that parses to 1 as hexadecimal counts. Null, other values and read
		// or parse failures all give false.
		boolean shutdownPendingStatus = false;
		try{
			String shutDownPending = theDataStore.readValue("SD");
			if (shutDownPending != null){

				if(Integer.parseInt(shutDownPending, 16) == 1)
				{
					shutdownPendingStatus = true;
				}
				else
				{
					shutdownPendingStatus = false;
				}
			}
		}catch(NumberFormatException e)
		{
			DEBUG.Log("StdPowerSource", e.toString());
			shutdownPendingStatus = false;
		}
		catch (CommunicationException e) {
			shutdownPendingStatus = false;
		}
		catch (InvalidDataIdentifierException e) {
			shutdownPendingStatus = false;
		}
		return shutdownPendingStatus;
	}

	// Returns true if turn off is pending based on the core value.
	// Default is false.
	private boolean isTurnOffPending()
	{
		// Asks the data source for the pending status instead of reading "SD" directly. Any
		// failure leaves the default false.
		Boolean pendingStatus = new Boolean(false);
		try
		{
			final GetResult theResult; 
			theResult = theDataSource.get(com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending.kOid);   
			// isReady is checked before each sleep and once more after the loop, so a result that
			// becomes ready after the last sleep is still used. An interrupt ends the polling and is
			// kept for the caller.
			for (int i=0; i<kRequestRetryCount; i++) {  
				try { 
					if (theResult.isReady()) {
						break;
					}
					Thread.sleep(kRequestTimeout);
				}
				catch (java.lang.InterruptedException e) { Thread.currentThread().interrupt(); break; }
			}
			pendingStatus = theResult.isReady() ?
					(Boolean) theResult.getValue() : Boolean.FALSE;
		}
		catch (InvalidObjectIdException e){ }
		catch (CommunicationException e){ }
		return pendingStatus.booleanValue();
	}

	/**
	 * Sets the PowerSourceTurnOffTime value from the input object and writes it to the DataStore,
	 * unless the UPS state does not permit a turn off.
	 * @param theValue The shutdown delay seconds to set.
	 * @param theResult Set to true once the turn off is written; otherwise false.
	 */
	public void setValue(Object theValue, SetResult theResult)
		throws InvalidValueException, CommunicationException
	{
		// theResult stays false unless the write is made.
		theResult.setSuccessful(false);
		boolean valid = true;

		// Without communication the method returns without writing or throwing.
		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				// A null output state (bypass with "S") throws on unboxing. That and any other
				// failure in this block is only logged, and the write still happens.
				Integer opStatus = (Integer)theDataSource.get(com.meldevo.m11.ds.powersource.output.OutputState.kOid).getValue();
				// Skip the write when on battery, state bit 6 is set and a turn off is already pending.
				if (opStatus.intValue() == com.meldevo.m11.ds.powersource.output.OutputState.kOnBattery)
				{
					String szCheckFaultTimeSharing = theDataStore.readValue("51");
					if (szCheckFaultTimeSharing != null)
					{
						int state = Integer.parseInt(szCheckFaultTimeSharing, 16);
						// The write is skipped only when all three hold: output state 2, bit 0x6
						// of "51", and a pending turn off from the data source.
						if ((BitField.isBitSet(state, 0x6) == true) && isTurnOffPending())
						{
							valid = false;
						}
					}
				}
			}
			catch (Exception e)
			{
				DEBUG.Log("StdPowerSource", e.toString());
			}
			// Only InvalidDataIdentifierException is caught here. A CommunicationException from
			// reading "47" leaves setValue without writing.
			try
			{
				// Skip the write when the command bits report "K".
				String szCheckHalfLifeTestInProgress = theDataStore.readValue("47");
				if (szCheckHalfLifeTestInProgress != null)
				{
					if (szCheckHalfLifeTestInProgress.equalsIgnoreCase("K"))
					{
						valid = false;
					}
				}
			}
			catch(InvalidDataIdentifierException e)
		    {
				DEBUG.Log("StdPowerSource", e.toString());
			}
			
			if (valid != false)
			{
				theDataStore.writeValue("macontrol1_control_shutdown_1=", theValue.toString());
				theResult.setSuccessful(true);
			}
		}
	}
}
