/*
 * Reads the device's "54" entry and turns its leading numeric field into a Float, which
 * TemperatureFormatter presents. Each read is gated by isCommEstablished, which requires "UC" to
 * read "1". getAvailability reports true for any non-null "54" string without parsing it. getValue
 * parses the string and maps every failure to a CommunicationException with code 1 or 3, and
 * setValue always refuses, so the value is read-only.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.TemperatureFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class AmbientTemperature implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device
	/**
	 * Only the text before the first occurrence of this separator is parsed, so "23.5,77" yields
	 * "23.5" and then 23.5f.
	 */
	private static String kSeparator = ",";

	public AmbientTemperature(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		// A store that reads but cannot be parsed still reports available here, since only
		// non-null is checked.
		if (theDataStore != null && this.isCommEstablished()) {
			try {
				if (theDataStore.readValue("54") != null)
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
		return new TemperatureFormatter();
	}

	public Object getValue() throws CommunicationException {
		Object result = null;

		// The store null check must precede isCommEstablished, which does not guard against a null
		// store.
		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = theDataStore
						.readValue("UC");
				if (!isCommEstablished())
					throw new CommunicationException(1);

				value = theDataStore.readValue("54");
				// A missing reading is reported as a communication fault with code 1.
				if (value == null)
					throw new CommunicationException(1);

				try {
					// A reading with no comma makes indexOf return -1, so substring throws
					// StringIndexOutOfBoundsException, which ends up as code 3 rather than 1.
					result = Float.valueOf(
							value.substring(0, value.indexOf(kSeparator)));
				} catch (NumberFormatException e) {
					DEBUG.Log("StdPowerSource", e.toString());
					throw new CommunicationException(1);
				}
			} catch (CommunicationException e) {
				DEBUG.Log("StdPowerSource", e.toString());
				throw new CommunicationException(1);
			} catch (Exception e) {
				// Anything else, such as InvalidDataIdentifierException from readValue or a
				// substring error, becomes code 3.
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
			// Only the exact text "1", compared without case, counts as an established link, and
			// both read exceptions are treated as no link.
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
		// The value is read-only, so every set attempt is marked failed and rejected with code 3.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
