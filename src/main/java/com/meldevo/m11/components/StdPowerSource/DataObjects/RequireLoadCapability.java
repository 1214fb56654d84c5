/*
 * Reads a four-character integer from a fixed position in data store entry "04" and exposes it as
 * a read-only data object. Each read first asks isCommEstablished, which checks entry "UC", and
 * only then touches "04". getAvailability reports whether "04" can be read, getValue parses it,
 * and setValue always rejects writes.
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
import com.meldevo.m11.components.StdPowerSource.Formatters.IntegerFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class RequireLoadCapability implements IDataObject {
	
	/**
	 * These are substring bounds, start inclusive and end exclusive, so the field is indexes 15 to
	 * 18: four characters.
	 */
	private static final int kRequiredLoadCapabilityFieldStart = 15;
	private static final int kRequiredLoadCapabilityFieldEnd = 19;
	private DataStore theDataStore;
	
	public RequireLoadCapability(DataStore theDataStore) {
		this.theDataStore = theDataStore;
	}

	@Override
	public IAllowedValues getAllowedValues() {
		return null;
	}

	@Override
	public IAvailability getAvailability() {
		IAvailability availability = null;
		// The null check has to come first, because isCommEstablished dereferences the store
		// without checking it; any read failure below yields unavailable instead of an exception.
		if (theDataStore != null && isCommEstablished()) {
			try {
				if (theDataStore.readValue("04") != null) {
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

	@Override
	public IFormatter getFormatter() {
		return new IntegerFormatter();
	}

	@Override
	public Object getValue() throws CommunicationException {
		Object result = null;
		if (theDataStore != null && isCommEstablished()) {
			try {
				String value = theDataStore.readValue("04");
				if (value != null) {
					try {
						// For example, a 19-character entry with "0042" at indexes 15 to 18 yields
						// 42. An entry shorter than 19 characters throws
						// StringIndexOutOfBoundsException, which the outer catch handles.
						result = Integer.valueOf(value.substring(
								kRequiredLoadCapabilityFieldStart,
								kRequiredLoadCapabilityFieldEnd));
					} catch (NumberFormatException nfe) {
						DEBUG.Log("StdPowerSource", nfe.toString());
						throw new CommunicationException(1);
					}

				} else {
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

	/**
	 * Only a "UC" entry equal to "1", ignoring case, counts; a null value, any other text, or
	 * either caught exception gives false.
	 */
	protected boolean isCommEstablished() {
		boolean commEstablished = false;
		try {
			String value = this.theDataStore.readValue("UC");
			if ((value != null) && (value.equalsIgnoreCase("1"))) {
				commEstablished = true;
			}
		} catch (CommunicationException ce) {
			commEstablished = false;
		} catch (InvalidDataIdentifierException iie) {
			commEstablished = false;
		}
		return commEstablished;
	}

	@Override
	public void setValue(Object newValue, SetResult setResult)

	throws InvalidValueException, CommunicationException {
		// The value is read-only, and the result is marked failed before the throw so a caller
		// holding setResult also sees the failure.
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}
}
