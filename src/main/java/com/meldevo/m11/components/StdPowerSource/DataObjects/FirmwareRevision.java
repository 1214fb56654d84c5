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

/**
 * This data object class describes the firmware revision property of the UPS.
 */
public class FirmwareRevision implements IDataObject {

	/** data store. */
	private DataStore	theDataStore	= null;

	/**
	 * Constructor
	 * 
	 * @param dInfo
	 *            - DataStore providing the value for this DataObject.
	 */
	public FirmwareRevision(DataStore dInfo) {
		// A null store is accepted here. Every read path checks for it and reports unavailable or
		// throws code 1 rather than dereferencing it.
		theDataStore = dInfo;
	}

	/**
	 * Gets the Allowed Values for the DataObject - Not Used
	 * 
	 * @return The IAllowedValues Object.
	 */
	public IAllowedValues getAllowedValues() {
		return null;
	}

	/**
	 * Provides the value of the Availability of the DataObject
	 * 
	 * @return Value of the DataObject Availability.
	 */
	public IAvailability getAvailability() {
		IAvailability availability = null;
		// This check must come before isCommEstablished, which reads from the store without its
		// own null check.
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished()) {
			try {
				// Availability only requires a non-null read of this identifier. The text itself
				// is not checked, and any exception counts as unavailable.
				String strState = theDataStore.readValue("56");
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
	 * @return The IFormatter Object.
	 */
	public IFormatter getFormatter() {
		return new StringFormatter();
	}

	/**
	 * Provides the value of the DataObject
	 * 
	 * @return Value of the DataObject property (String holding the firmware revision).
	 */
	public Object getValue() throws CommunicationException {
		Object val = null;
		// The null test must stay first so that isCommEstablished is never reached with a null
		// store.
		if (theDataStore == null || !isCommEstablished()) {
			throw new CommunicationException(1);
		}
		try {
			String strState = theDataStore.readValue("56");
			if (strState != null) {
				// The raw string is returned unchanged. The StringFormatter from getFormatter
				// handles presentation.
				val = strState;
			} else {
				// The handler below catches this, so a null read reaches the caller as code 3.
				throw new CommunicationException(1);
			}
		} catch (Exception excep) {
			DEBUG.Log("StdPowerSource", excep.toString());
			throw new CommunicationException(3);
		}
		return val;
	}

	/**
	 * Determines if communications between the device associated with the DataObject and the AGENT has been
	 * established.
	 * 
	 * @return boolean value - if true, then the communications have been established.
	 */
	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			String strConnectionState = theDataStore.readValue("UC");
			// Only the exact text "1" means connected. Null or any other text means not connected.
			if (strConnectionState != null && strConnectionState.equalsIgnoreCase("1")) {
				isCommEst = true;
			}
		} catch (CommunicationException commExp) {
			isCommEst = false;
		} catch (InvalidDataIdentifierException idExp) {
			isCommEst = false;
		}
		return isCommEst;
	}

	/**
	 * Sets the value of the DataObject
	 * 
	 * @return void
	 * @throws InvalidValueException
	 *             - Firmware revision is not settable property and thus will be thrown everytime.
	 * @throws CommunicationException
	 *             - in case of any communication error while trying to set the value on the device.
	 */
	public void setValue(Object value, SetResult setResult) throws InvalidValueException, CommunicationException {
		// The result is set to unsuccessful before throwing. A null setResult fails with
		// NullPointerException instead.
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
