/*
 * Reads the device's "66" entry as a Float, presented by a FloatFormatter with two decimal places.
 * Access is gated by isCommEstablished, which needs "UC" to read "1". getAvailability checks "UC"
 * again after reading "66". getValue re-reads "UC" itself before parsing, and every failure inside
 * its try ends as CommunicationException(3); setValue always refuses.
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

public class BatteryCapacity implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device
	/**
	 * Decimal places handed to each new FloatFormatter that getFormatter returns.
	 */
	private static final int kNumberOfDecimalDigits = 2;

	public BatteryCapacity(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		// The store is null-checked first because isCommEstablished dereferences it unguarded.
		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = theDataStore
						.readValue("66");

				// "UC" is checked again after the read, so a link that dropped during it reports
				// unavailable even when "66" returned a value.
				if (this.isCommEstablished() && value != null)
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
						.readValue("UC");

				// If this second "UC" read returns null, both branches are skipped and getValue
				// returns null rather than throwing.
				if (value != null) {
					if (value.equalsIgnoreCase("1")) {
						value = theDataStore
								.readValue("66");
						if (value != null) {
							try {
								// Float.valueOf parses the whole string, so "87.5" gives 87.5f,
								// and surrounding whitespace is trimmed, but any other extra text
								// throws NumberFormatException.
								result = Float.valueOf(value);
							} catch (NumberFormatException nfe) {
								DEBUG.Log("StdPowerSource",
										nfe.toString());
								throw new CommunicationException(1);
							}
						} else {
							throw new CommunicationException(1);
						}
					} else {
						throw new CommunicationException(1);
					}
				}
			} catch (Exception e) {
				// Every exception raised above, including the code-1 exceptions thrown inside the
				// try, is logged and leaves as code 3.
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
			// Only the exact text "1", ignoring case, counts as established, and a failed read
			// counts as no link.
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
		// Writes are never supported, so the result is marked failed before
		// InvalidValueException(3) is thrown.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
