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
 * Reads the device's "6A" entry and returns the integer in its first four characters. One exact
 * reading, kUnknownRuntimeString, means no value: it makes getAvailability report unavailable and
 * getValue return null. All reads are gated by isCommEstablished, which needs "UC" to read "1".
 * Other failures become CommunicationException, and setValue always refuses.
 */
public class BatteryRunTimeRemaining implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device
	/**
	 * Decimal places given to each FloatFormatter from getFormatter.
	 */
	private static final int kNumberOfDecimalDigits = 2;
	/**
	 * Exact reading that means no runtime is known, and it is compared with equals, so any other
	 * spelling is treated as a number.
	 */
	private static final String kUnknownRuntimeString = ">>>>:";

	public BatteryRunTimeRemaining(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = theDataStore
						.readValue("6A");

				// Unlike the other data objects, availability also needs the reading to differ
				// from the unknown marker.
				if (value != null && !value.equals(kUnknownRuntimeString))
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
		return new FloatFormatter(kNumberOfDecimalDigits);
	}

	public Object getValue() throws CommunicationException {
		Object result = null;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = theDataStore
						.readValue("6A");
				if (value != null) {
					// For the unknown marker, result stays null and getValue returns null without
					// throwing.
					if (!value.equals(kUnknownRuntimeString)) {
						try {
							// Only the first four characters are parsed, so "0045:30" gives 45,
							// and a reading shorter than four characters throws
							// StringIndexOutOfBoundsException, which is reported as code 3.
							result = Integer.valueOf(value.substring(0, 4));
						} catch (NumberFormatException nfe) {
							DEBUG.Log("StdPowerSource",
									nfe.toString());
							throw new CommunicationException(1);
						}
					}
				} else {
					throw new CommunicationException(1);
				}
			} catch (Exception e) {
				// Every failure above, including code-1 exceptions from the null or number checks,
				// is logged and leaves as code 3.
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
			// The link counts as established only when "UC" reads exactly "1", ignoring case.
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
		// Writes are rejected: the result is marked failed and InvalidValueException(3) is thrown.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
