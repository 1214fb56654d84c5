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
 * This class deals with the humidity violation for probe 2.
 */

public class HiHumidityViolationProbe2 implements IDataObject {

	/** data store. */
	private DataStore	theDataStore	= null;

	/**
	 * Constructor
	 * 
	 * @param dInfo
	 *            dataStore object of the device
	 */
	public HiHumidityViolationProbe2(DataStore dInfo) {
		// A null store is accepted here. Reads check for it and report unavailable or throw code
		// 1.
		theDataStore = dInfo;
	}

	/**
	 * Gets the Allowed Values for the DataObject
	 * 
	 * @return The IAllowedValues Object of the DataObject
	 */
	public IAllowedValues getAllowedValues() {
		return null;
	}

	/**
	 * Provides the value of the Availability of the DataObject
	 * 
	 * @return TRUE if DataObject is Available
	 */
	public IAvailability getAvailability() {
		IAvailability availability = null;
		// This check must come before isCommEstablished, which dereferences the store without
		// checking it.
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished()) {
			try {
				// Any non-null read marks the value as available. Exceptions count as unavailable.
				String strState = theDataStore.readValue("E6");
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
	 * Gets the IFormatter for the DataObject
	 * 
	 * @return The IFormatter of the DataObject
	 */
	public IFormatter getFormatter() {
		return new IntegerFormatter();
	}

	/**
	 * Provides the value of the humidity violation property of the DataObject
	 * 
	 * @return Value of the DataObject property.
	 */
	public Object getValue() throws CommunicationException {
		// The default is false. Only a stored value numerically equal to 1 turns it true.
		Boolean during_hihum = new Boolean(false);
		if (theDataStore == null || !isCommEstablished()) {
			throw new CommunicationException(1);
		}
		try {
			String strState = theDataStore.readValue("E6");
			if (strState != null) {
				// The value is parsed as decimal: "1" or "01" give true, "0" gives false, and
				// non-numeric text ends as code 3.
				if ((Integer.valueOf(strState).intValue()) == 1) {
					during_hihum = new Boolean(true);
				}
			} else {
				// The handler below catches this, so a null read reaches the caller as code 3.
				throw new CommunicationException(1);
			}
		} catch (Exception excep) {
			DEBUG.Log("StdPowerSource", excep.toString());
			throw new CommunicationException(3);
		}
		return during_hihum;
	}

	/**
	 * Determines if communications between the device associated with the DataObject and the AGENT has been
	 * established
	 * 
	 * @return TRUE if the communications have been established otherwise false.
	 */
	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			// The network check comes first. "MC" is read only when it passes.
			if (theDataStore.isNetworkCommEstablished()) {
				String strConnectionState = theDataStore.readValue("MC");
				// The comparison is numeric, so "01" also counts as connected.
				if (strConnectionState != null && Integer.valueOf(strConnectionState).intValue() == 1) {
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
	 * Sets the value of the DataObject
	 * 
	 * @param value
	 *            new value of the DataObject
	 * @throws InvalidValueException
	 *             always, as this property is read-only
	 */
	public void setValue(Object value, SetResult setResult) throws InvalidValueException {
		// The result is marked unsuccessful before the throw. A null setResult fails with
		// NullPointerException instead.
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
