/*
 * Reports an internal temperature warning as Integer 2 when bit 7 of the hexadecimal status word
 * under identifier "38" is set, and 1 otherwise. Both getAvailability and getValue check for a
 * non-null DataStore and call isCommEstablished, which needs identifier "UC" to read "1", before
 * reading "38". The property is read-only and supplies no formatter.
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
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class InternalTempWarningIndicator implements IDataObject {

	private DataStore	theDataStore	= null;

	public InternalTempWarningIndicator(DataStore dStore_i) {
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
				String strState = theDataStore.readValue("38");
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
		return null;
	}

	public Object getValue() throws CommunicationException {
		Object val = null;
		if (theDataStore != null && isCommEstablished()) {
			try {
				String strState = theDataStore.readValue("38");
				if (strState != null) {
					// Radix 16: "80" parses to 128 and "7F" to 127; non-hex text throws
					// NumberFormatException, which the catch below reports as code 3.
					int iState = Integer.parseInt(strState, 16);
					// bit 7: internal temperature warning
					if (BitField.isBitSet(iState, 7L)) {
						val = new Integer(2);
					} else {
						val = new Integer(1);
					}
				} else {
					// The catch below intercepts this too, so a null reading reaches callers as
					// code 3, not code 1.
					throw new CommunicationException(1);
				}
			} catch (Exception excep) {
				DEBUG.Log("StdPowerSource", excep.toString());
				throw new CommunicationException(3);
			}
		} else {
			// Code 1 reaches callers unchanged only here, when the store is null or the connection
			// check fails.
			throw new CommunicationException(1);
		}
		return val;
	}

	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			String strConnectionState = theDataStore.readValue("UC");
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

	/**
	 * The SetResult is flagged unsuccessful before the exception, so the caller's result object
	 * already records the refusal.
	 */
	public void setValue(Object value, SetResult setResult) throws InvalidValueException, CommunicationException {
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
