package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.Formatters.DateFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Read-only date from key "78", parsed into a java.util.Date with the US short date style.
 */
public class BatteryLastReplacementDate implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device

	public BatteryLastReplacementDate(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				if (theDataStore.readValue("78") != null)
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
		return new DateFormatter();
	}

	public Object getValue() throws CommunicationException {
		Object value = null;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String resultString = theDataStore
						.readValue("78");

				if (resultString == null) {
					throw new CommunicationException(1);
				}
				// A new DateFormat is built on every call because DateFormat instances are not
				// thread-safe. The US short style expects month/day/two-digit-year text. The
				// format is lenient by default, so out-of-range fields roll over instead of
				// failing.
				DateFormat formatter = null;
				formatter = DateFormat.getDateInstance(DateFormat.SHORT,
						Locale.US);
				try {
					value = formatter.parse(resultString);
				} catch (ParseException pe) {
					DEBUG.Log("StdPowerSource", pe.toString());
					throw new CommunicationException(1);
				}
			} catch (Exception e) {
				DEBUG.Log("StdPowerSource", e.toString());
				throw new CommunicationException(3);
			}
		} else {
			throw new CommunicationException(1);
		}
		return value;
	}

	/**
	 * True only when "UC" reads "1". Read failures give false; theDataStore must be non-null.
	 */
	protected boolean isCommEstablished() {
		boolean commOK = false;

		try {
			String ucStatus = theDataStore
					.readValue("UC");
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
		// Always fails, after marking setresult unsuccessful.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
