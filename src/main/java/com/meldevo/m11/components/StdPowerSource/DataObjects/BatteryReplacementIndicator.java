/*
 * Reports a two-state value from one bit of the device's hexadecimal "51" entry, the entry
 * BatteryChargeStatus also reads for a different bit. getValue parses the entry in base 16 and
 * returns Integer 2 when BitField.isBitSet reports S1_EVENT4 set, and 1 otherwise. Every read is
 * gated by isCommEstablished ("UC" must be "1"), getFormatter returns null and setValue always
 * refuses.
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

public class BatteryReplacementIndicator implements IDataObject {
	private DataStore theDataStore;

	public BatteryReplacementIndicator(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		// The store null check must stay first, since isCommEstablished reads from the store
		// without checking it.
		if (theDataStore != null && this.isCommEstablished()) {

			try {
				// Availability tests presence only, so unparseable hex still reports available.
				if (theDataStore.readValue("51") != null)
					theAvailability = new Availability(true);
				else
					theAvailability = new Availability(false);
			} catch (Exception e) {
				theAvailability = new Availability(false);
			}

		} else {
			theAvailability = new Availability(false);
		}
		return theAvailability;
	}

	public IFormatter getFormatter() {
		return null;
	}

	public Object getValue() throws CommunicationException {
		Object result = null;

		if (theDataStore != null && this.isCommEstablished()) {

			try {
				String value = theDataStore
						.readValue("51");

				if (value != null) {
					// Parsing is base 16, so "FF" gives 255, and bad hex throws
					// NumberFormatException, reported as code 3.
					int bitFieldReadvalue = Integer.parseInt(value, 16);

					if (BitField.isBitSet(bitFieldReadvalue, S1_EVENT4)) {
						result = new Integer(2);
					} else {
						result = new Integer(1);
					}
				} else {
					// A null reading throws code 1, which the catch below rewraps as code 3 like
					// every other failure here.
					throw new CommunicationException(1);
				}
			} catch (Exception e) {
				DEBUG.Log("StdPowerSource", e.toString());
				throw new CommunicationException(3);
			}
		} else {
			throw new CommunicationException(1);
		}
		return result;
	}

	protected boolean isCommEstablished() {
		boolean commOK = false;

		try {
			String ucStatus = theDataStore
					.readValue("UC");
			// Only the exact text "1", ignoring case, marks the link as established.
			if (ucStatus != null && ucStatus.equalsIgnoreCase("1"))
				commOK = true;
		} catch (CommunicationException e) {
			commOK = false;
		} catch (InvalidDataIdentifierException e) {
			commOK = false;
		}

		return commOK;
	}

	public void setValue(Object newVal, SetResult setresult)
			throws InvalidValueException, CommunicationException {
		// Setting is unsupported, so the result is marked failed and InvalidValueException(3) is
		// thrown.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

	/**
	 * Bit index 7, one above the value 6 that BatteryChargeStatus tests in the same "51" entry.
	 */
	private static final long S1_EVENT4 = 7;
}
