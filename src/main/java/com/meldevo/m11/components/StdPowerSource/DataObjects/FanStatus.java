/*
 * Reports a fan status as Integer 2 when a failure bit is set and 1 otherwise, working from raw
 * hexadecimal status words in the shared DataStore. Every read is gated by isCommEstablished,
 * which requires identifier "UC" to read "1". getValue prefers identifier "05" and falls back to
 * "27" only when "05" reads null, while getAvailability probes "27" alone. Writes are always
 * refused.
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

public class FanStatus implements IDataObject {

	/**
	 * Store given at construction; when it is null, availability is false and getValue throws
	 * before any read.
	 */
	private DataStore	theDataStore	= null;

	public FanStatus(DataStore dStore_i) {
		theDataStore = dStore_i;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	/**
	 * Only the presence of a value for "27" is tested, so the object can report available even
	 * when "05" holds nothing.
	 */
	public IAvailability getAvailability() {
		IAvailability availability = null;
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished()) {
			try {
				String strState = theDataStore.readValue("27");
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
		// Without a store or a connection, this throws code 1.
		if (theDataStore != null && isCommEstablished()) {
			String strState = null;
			try {
				strState = theDataStore.readValue("05");
				if (strState != null) {
					// Parsed as hexadecimal, so "1F" becomes 31; a non-hex string raises
					// NumberFormatException, which the catch below turns into code 3.
					int iState = Integer.parseInt(strState, 16);
					// bit 14: fan failure reported by the network card
					if (BitField.isBitSet(iState, 14L)) {
						val = new Integer(2);
					} else {
						val = new Integer(1);
					}
				}
			} catch (Exception excep) {
				DEBUG.Log("StdPowerSource", excep.toString());
				throw new CommunicationException(3);
			}
			// A null from "05" leaves val unset and falls through to the "27" status word, which
			// uses a different bit.
			if (strState == null) {
				try {
					strState = theDataStore.readValue("27");
					if (strState != null) {
						int iState = Integer.parseInt(strState, 16);
						// bit 1: fan failed
						if (BitField.isBitSet(iState, 1L)) {
							val = new Integer(2);
						} else {
							val = new Integer(1);
						}
					} else {
						// The surrounding catch intercepts this code-1 exception, so callers
						// receive code 3 when "27" is also null.
						throw new CommunicationException(1);
					}
				} catch (Exception excep) {
					DEBUG.Log("StdPowerSource", excep.toString());
					throw new CommunicationException(3);
				}
			}
		} else {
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

	public void setValue(Object value, SetResult setResult) throws InvalidValueException, CommunicationException {
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
