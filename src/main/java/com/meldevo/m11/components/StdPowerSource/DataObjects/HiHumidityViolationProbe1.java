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

/**
 * This class deals with the humidity violation for probe 1.
 */

public class HiHumidityViolationProbe1 implements IDataObject {

	/** Reference to data store. */
	private DataStore	theDataStore	= null;

	/**
	 * Constructor for init.
	 * 
	 * @param dStore_i
	 *            Data store for getting and setting data.
	 */
	public HiHumidityViolationProbe1(DataStore dStore_i) {
		// A null store is accepted here. Reads check for it and report unavailable or throw code
		// 1.
		theDataStore = dStore_i;
	}

	/**
	 * Returns allowed values for data object.
	 * 
	 * @return Allowed values for data object
	 */
	public IAllowedValues getAllowedValues() {
		return null;
	}

	/**
	 * Returns availability to data object.
	 * 
	 * @return True if data object is available; false otherwise
	 */
	public IAvailability getAvailability() {
		IAvailability availability = null;
		// This check must come before isCommEstablished, which dereferences the store without
		// checking it.
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished()) {
			try {
				String strState = theDataStore.readValue("E2");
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

	/**
	 * Returns formatter for automatic reads and writes.
	 * 
	 * @return Formatter for automatic reads and writes
	 */
	public IFormatter getFormatter() {
		return new IntegerFormatter();
	}

	/**
	 * Reads value of data object.
	 * 
	 * @return Value of data object
	 * @throws CommunicationException
	 *             Exception if any errors occur.
	 */
	public Object getValue() throws CommunicationException {
		// The default is false. Only a stored value numerically equal to 1 sets it to true.
		Boolean hasHihum = new Boolean(false);

		if (theDataStore == null || !isCommEstablished()) {
			throw new CommunicationException(1);
		}
		try {
			String strState = theDataStore.readValue("E2");
			if (strState != null) {
				// The value is parsed as decimal, so "1" and "01" both give true, and "0" or "2"
				// give false. Non-numeric text ends as code 3.
				if ((Integer.valueOf(strState).intValue()) == 1) {
					hasHihum = new Boolean(true);
				}
			} else {
				// The handler below catches this and rethrows it as code 3.
				throw new CommunicationException(1);
			}
		} catch (Exception excep) {
			DEBUG.Log("StdPowerSource", excep.toString());
			throw new CommunicationException(3);
		}
		return hasHihum;
	}

	/**
	 * Returns the status of the communication.
	 * 
	 * @return boolean value of the communication status.
	 */
	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			// Network communication must be established first. Only then is identifier "MC" read,
			// instead of the "UC" check used by other objects.
			if (theDataStore.isNetworkCommEstablished()) {
				String strConnectionState = theDataStore.readValue("MC");
				// The value is compared numerically, so "01" also counts as connected.
				if (strConnectionState != null && (Integer.valueOf(strConnectionState).intValue()) == 1) {
					isCommEst = true;
				}
			}
		} catch (CommunicationException commExp) {
			isCommEst = false;
		} catch (InvalidDataIdentifierException idExp) {
			isCommEst = false;
		} catch (NumberFormatException nfExp) {
			isCommEst = false;
		}
		return isCommEst;
	}

	/**
	 * Sets value of data object.
	 * 
	 * @param value
	 *            Value to set
	 * @throws InvalidValueException
	 *             Always thrown; this property is read-only.
	 */
	public void setValue(Object value, SetResult setResult) throws InvalidValueException {
		// The result is marked unsuccessful before the throw. A null setResult fails with
		// NullPointerException instead.
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
