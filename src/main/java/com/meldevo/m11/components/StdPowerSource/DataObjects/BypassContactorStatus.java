/*
 * Reports a two-state value from device bit fields, preferring the "05" entry and falling back to
 * "38" only when "05" reads null. With "05", the result is Integer 2 if either I_EVENT8 or
 * I_EVENT9 is set, otherwise 1. With "38", it depends on S1_EVENT3 alone. Every read is gated by
 * isCommEstablished ("UC" must be "1"), getFormatter returns null and setValue always refuses.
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

public class BypassContactorStatus implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device

	public BypassContactorStatus(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {

		IAvailability theAvailability = null;

		if (theDataStore != null && this.isCommEstablished()) {

			try {
				// Availability looks only at "38", even though getValue reads "05" first.
				if (theDataStore.readValue("38") != null)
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
		int bitFieldReadvalue;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = null;
				try {
					// Primary source, and a non-null reading here decides the result without
					// touching "38".
					value = theDataStore.readValue("05");
					if (value != null) {
						// Parsed as base 16, so "300" gives 768, and invalid hex throws
						// NumberFormatException.
						bitFieldReadvalue = Integer.parseInt(value, 16);

						// Either bit alone is enough to return 2.
						if (BitField.isBitSet(bitFieldReadvalue, I_EVENT8)
								|| BitField.isBitSet(bitFieldReadvalue,
										I_EVENT9)) {
							result = new Integer(2);
						} else {
							result = new Integer(1);

						}
					}
				} catch (Exception e) {
					// Any exception while reading or parsing "05" ends as code 3 at once, so the
					// "38" fallback runs only when "05" returned null without an exception.
					DEBUG.Log("StdPowerSource", e.toString());
					throw new CommunicationException(3);
				}

				// fall back to the status register when "05" is not available
				if (value == null) {
					value = theDataStore
							.readValue("38");
					if (value != null) {
						// The fallback also parses base 16, and bad hex is reported as code 3 by
						// the outer catch.
						bitFieldReadvalue = Integer.parseInt(value, 16);

						if (BitField.isBitSet(bitFieldReadvalue, S1_EVENT3)) {
							result = new Integer(2);

						} else {
							result = new Integer(1);
						}
					} else {
						// When both entries read null, code 1 is thrown, which the outer catch
						// rewraps as code 3.
						throw new CommunicationException(1);
					}
				}

			} catch (Exception e) {
				// The outer catch rewraps everything, including the code-3 exception from the
				// inner catch and the code-1 exception above, as a new code-3 exception.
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
			// Only the exact text "1", ignoring case, counts as an established link.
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
		// This value is read-only, so every set attempt fails with code 3.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

	/**
	 * I_EVENT8 and I_EVENT9 are the two bit indexes tested in "05", and a set bit at either index
	 * gives result 2.
	 */
	private static final long I_EVENT8 = 8;
	private static final long I_EVENT9 = 9;
	/**
	 * Bit index tested in the "38" fallback, the same value 6 that BatteryChargeStatus uses under
	 * this name.
	 */
	private static final long S1_EVENT3 = 6;
}
