/*
 * Exposes the device's "4A" entry from a shared DataStore as a read-only data object. Every public
 * read first calls isCommEstablished, which passes only when the "UC" entry reads "1". After that
 * check, getAvailability turns any null or failure into an unavailable answer. getValue instead
 * turns failures into a CommunicationException, and setValue always refuses.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.StringFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class AlarmRegister implements IDataObject {
	private DataStore theDataStore; // use this to interface to the device

	public AlarmRegister(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability theAvailability = null;

		// The null check must come first, because isCommEstablished dereferences the store without
		// a guard and would throw an uncaught NullPointerException.
		if (theDataStore != null && this.isCommEstablished()) {

			try {
				// Only presence is tested, so any non-null string, even an empty one, counts as
				// available, and any exception from the read is swallowed as unavailable.
				if (theDataStore.readValue("4A") != null)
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
		return new StringFormatter();
	}

	public Object getValue() throws CommunicationException {
		Object result = null;

		if (theDataStore != null && this.isCommEstablished()) {
			try {
				String value = theDataStore
						.readValue("UC");

				// "UC" is checked again just before the "4A" read, so a link that drops in between
				// throws code 1, which the catch below rewraps.
				if (!isCommEstablished())
					throw new CommunicationException(1);

				// The raw string is returned unparsed, matching the StringFormatter from
				// getFormatter, and a null reading is returned as null.
				return theDataStore
						.readValue("4A");
			} catch (Exception e) {
				// Every exception from the try, including the code-1 exception above, is logged
				// and leaves as CommunicationException(3).
				DEBUG.Log("StdPowerSource", e.toString());
				throw new CommunicationException(3);
			}
		} else {
			throw new CommunicationException(1);
		}
	}

	protected boolean isCommEstablished() {
		boolean commOK = false;

		try {
			String ucStatus = theDataStore
					.readValue("UC");
			// The comparison ignores case but only the exact text "1" passes, so null, "0" or "1 "
			// all give false.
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
		// The SetResult is marked unsuccessful before the throw so a caller inspecting it sees the
		// refusal.
		setresult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
