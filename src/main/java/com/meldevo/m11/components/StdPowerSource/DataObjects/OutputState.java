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

import static com.meldevo.m11.ds.powersource.output.OutputState.kBypass;
import static com.meldevo.m11.ds.powersource.output.OutputState.kOnBattery;
import static com.meldevo.m11.ds.powersource.output.OutputState.kOnSmartBoost;
import static com.meldevo.m11.ds.powersource.output.OutputState.kOnSmartTrim;
import static com.meldevo.m11.ds.powersource.output.OutputState.kOnline;
import static com.meldevo.m11.ds.powersource.output.OutputState.kOverload;
import static com.meldevo.m11.ds.powersource.output.OutputState.kUnknown;

/**
 * The OutputState class retrieves the operating state of the UPS.
 *
 * @see com.meldevo.m11.ds.powersource.output.OutputState
 */

public class OutputState implements IDataObject
{
	//===============================================================
	// Private Data
	//===============================================================
	private DataStore theDataStore;

	//===============================================================
	// Constructor
	//===============================================================
	/**
	 * The constructor for the OutputState class.
	 * @param aDataStore The DataStore for this class.
	 */
	public OutputState(DataStore aDataStore)
	{
		// The DataStore is not checked here; every method checks it for null before use.
		theDataStore = aDataStore;
	}

	//===============================================================
	// Interface methods
	//===============================================================
	/**
	 * This method retrieves the allowed values for the OutputState.
	 * @return The allowed values object. This object returns <code>null<code>.
	 */
	public IAllowedValues getAllowedValues()
	{
		return null;
	}

	/**
	 * This method returns the availability of the OutputState object. 
	 * @return Returns Availability set to true if UPS status is valid.
	 */
	public IAvailability getAvailability()
	{
		// Availability is true only when communication is established and id "51" returns a value.
		// Any exception from the read counts as unavailable.
		IAvailability theAvailability = null;
		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				if (theDataStore.readValue("51") != null)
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
	 * This method returns the formatter for the OutputState object.
	 * @return The formatter for the object. This method returns <code>null</code>.
	 */
	public IFormatter getFormatter()
	{
		return null;
	}

	/**
	 * This method returns the value of OutputState data object. Return value would be between 0 to 7,
	 * or <code>null</code> when the bypass state is reported with the command bits set to "S".
	 * @return Returns an Integer value representing the operating state of the UPS.
	 */
	public Object getValue() throws CommunicationException
	{
		int state = 0;
		Object obj = 0;

		if ((theDataStore != null) && (isCommEstablished() == true))
		{
			try
			{
				String szState = theDataStore.readValue("51");
				// A null reading is thrown as code 1, but the catch below rethrows it, like every
				// other failure here, as code 3.
				if (szState == null)
				{
					throw new CommunicationException(1);
				}
				else
				{
					// The state reading is hexadecimal; for example "21" parses to 33.
					state = Integer.parseInt(szState, 16);
				}
				
				// The model name decides which table applies. Only the smart-ups table checks the
				// trim and boost bits.
				if (is_smartups())
					obj = check_state_with_boost_and_trim(state);
				else
					obj = check_state_without_boost_and_trim(state);
							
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
		
		return obj;
	}

	/**
	 * This method always throws an exception; the output state cannot be set.
	 * @throws InvalidValueException Always thrown; the result is set to unsuccessful.
	 */
	public void setValue(Object theValue, SetResult theResult)
		throws InvalidValueException, CommunicationException
	{
		theResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

	//===============================================================
	// Protected/Private Methods
	//===============================================================
	private Object check_state_without_boost_and_trim(int state) throws CommunicationException
	{
		 Object obj = null;
		 try
		 {
			/* Check if UPS is FAULTED */
			if (BitField.isBitSet(state, 0x00))
			{
				obj = new Integer(kUnknown);
			}
			/* Check if Overload is ON */
			else if (BitField.isBitSet(state, 0x05))
			{
				obj = new Integer(kOverload);
			}
			/* Check if BYPASS is ON */
			else if (BitField.isBitSet(state, 0x04))
			{
				/* Check for ups operationInMaintBypass */
				String commandBits = theDataStore.readValue("47");
				// With null command bits or "S", obj stays null, so a bypass state returns null.
				if ((commandBits) != null && (!commandBits.equalsIgnoreCase("S")))
					obj = new Integer(kBypass);
			}
			/* Check if the ON Battery bit is set */
			else if (BitField.isBitSet(state, 0x03))
			{
				obj = new Integer(kOnBattery);
			}
			else
			{
				obj = new Integer(kOnline);
			}
		}
		catch (Exception e)
		{
			DEBUG.Log("StdPowerSource", e.toString());
			throw new CommunicationException(3);
		}

		return obj;
	}

	/**
	 * Same precedence as the table above, with trim (6) and boost (3) checked after bypass and
	 * before on-battery.
	 */
	private Object check_state_with_boost_and_trim(int state) throws CommunicationException
	{
		 Object obj = null;
		 try
		 {
			/* Check if UPS is FAULTED */
			if (BitField.isBitSet(state, 0x00))
			{
				obj = new Integer(kUnknown);
			}
			/* Check if Overload is ON */
			else if (BitField.isBitSet(state, 0x05))
			{
				obj = new Integer(kOverload);
			}
			/* Check if BYPASS is ON */
			else if (BitField.isBitSet(state, 0x04))
			{
				/* Check for ups operationInMaintBypass */
				String commandBits = theDataStore.readValue("47");
				if ((commandBits) != null && (!commandBits.equalsIgnoreCase("S")))
					obj = new Integer(kBypass);
			}
			/* Check if the trim bit is set */
			else if (BitField.isBitSet(state, 0x2))
			{
				obj = new Integer(kOnSmartTrim);
			}
			/* Check if the boost bit is set */
			else if (BitField.isBitSet(state, 0x1))
			{
				obj = new Integer(kOnSmartBoost);		
			}
			/* Check if the ON Battery bit is set */
			else if (BitField.isBitSet(state, 0x03))
			{
				obj = new Integer(kOnBattery);
			}
			else
			{
				obj = new Integer(kOnline);
			}

		}
		catch (Exception e)
		{
			DEBUG.Log("StdPowerSource", e.toString());
			throw new CommunicationException(3);
		}

		return obj;
	}

	/**
	 * Communication counts as established only when "UC" reads "1", ignoring case. Only the two
	 * listed exceptions are caught, so callers check theDataStore for null first.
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
	 * True only for a model name that starts with "SMART-UPS", ignoring case, and has no "DP3" or
	 * "DP " after its first character. "Smart-UPS 1500" gives true and "Smart-UPS DP3" gives
	 * false. A null name, any other name or any exception gives false.
	 */
	private boolean is_smartups()
	{
		final String kSRTDPProduct = "DP3";
		final String kSymmetraProduct = "SYMMETRA";
		final String kDP = "DP ";
		final String kSMU = "SMART-UPS";

		boolean isSmartUPS = false;
		try {
			// UPS model name
			String UPStype = theDataStore.readValue("01");
			if (UPStype == null)
			{
				isSmartUPS = false;
			}
			else if (UPStype.indexOf(kSRTDPProduct) > 0)
			{
				isSmartUPS = false;
			}
			else if (UPStype.regionMatches(true, 0, kSymmetraProduct, 0, kSymmetraProduct.length()))
			{
				isSmartUPS = false;
			}
			else if (UPStype.indexOf(kDP) > 0)
			{
				isSmartUPS = false;
			}
			else if (UPStype.regionMatches(true, 0, kSMU, 0, kSMU.length()))
			{
				isSmartUPS = true; 
			}
		}
		catch (Exception e)
		{	
			isSmartUPS = false;
		}
		return isSmartUPS;
	}
}
