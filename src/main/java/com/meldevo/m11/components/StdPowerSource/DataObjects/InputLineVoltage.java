/*
 * Reads the input line voltage from identifier "4C" in the shared DataStore and returns it as a
 * Float, with the FloatFormatter it supplies set to two decimal places. Reads require a non-null
 * store and identifier "UC" reading "1". The property cannot be written.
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

/**
 * Gets the input line voltage as a Float.
 */
public class InputLineVoltage implements IDataObject {

	/**
	 * Digit count handed to FloatFormatter in getFormatter; it does not change the Float that
	 * getValue returns.
	 */
	private static final int	kNumberOfDecimalDigits	= 2;

	private DataStore			theDataStore			= null;

	public InputLineVoltage(DataStore dStore_i) {
		theDataStore = dStore_i;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability availability = null;
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished()) {
			try {
				// Availability checks only that "4C" is non-null, not that it parses as a number.
				String strState = theDataStore.readValue("4C");
				if (strState != null) {
					availability = new Availability(true);
				} else {
					availability = new Availability(false);
				}
			} catch (Exception e) {
				availability = new Availability(false);
			}
		} else {
			availability = new Availability(false);
		}
		return availability;
	}

	public IFormatter getFormatter() {
		return new FloatFormatter(kNumberOfDecimalDigits);
	}

	public Object getValue() throws CommunicationException {
		Object val = null;
		if (theDataStore == null || !isCommEstablished()) {
			throw new CommunicationException(1);
		}
		try {
			String strState = theDataStore.readValue("4C");
			if (strState != null) {
				try {
					// A decimal string such as "230.5" becomes 230.5f; text that is not a float
					// raises NumberFormatException.
					val = Float.valueOf(strState);
				} catch (NumberFormatException ne) {
					DEBUG.Log("StdPowerSource", ne.toString());
					// The outer catch intercepts this code-1 exception, logs a second time and
					// replaces it with code 3, so callers see code 3 for both a null and an
					// unparsable reading.
					throw new CommunicationException(1);
				}
			} else {
				throw new CommunicationException(1);
			}
		} catch (Exception excep) {
			DEBUG.Log("StdPowerSource", excep.toString());
			throw new CommunicationException(3);
		}
		return val;
	}

	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			String strConnectionState = theDataStore.readValue("UC");
			// The connection flag is compared as a string, so only "1" counts; "01" or " 1" are
			// treated as not connected.
			if (strConnectionState != null && strConnectionState.equalsIgnoreCase("1")) {
				isCommEst = true;
			}
		} catch (CommunicationException commExp) {
			isCommEst = false;
		} catch (InvalidDataIdentifierException idExp) {
			isCommEst = false;
		}
		return isCommEst;
	}

	public void setValue(Object value, SetResult setResult) throws InvalidValueException, CommunicationException {
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
