/*
 * Reports whether temperature probe 2 is in a high-temperature violation from identifier "E4" in
 * the shared DataStore. Both reads are gated by isCommEstablished, which requires network
 * communication on the store and identifier "MC" equal to decimal 1. getValue maps a stored 1 to
 * Boolean true and any other integer to false, and setValue always refuses the write.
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

/**
 * This class deals with the high temperature violation for probe 2.
 */

public class HiTempViolationProbe2 implements IDataObject {

	/** data store. */
	private DataStore	theDataStore	= null;

	public HiTempViolationProbe2(DataStore dInfo) {
		theDataStore = dInfo;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	public IAvailability getAvailability() {
		IAvailability availability = null;
		if (theDataStore == null) {
			availability = new Availability(false);
		} else if (isCommEstablished() == true) {
			try {
				String strState = theDataStore.readValue("E4");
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

	public IFormatter getFormatter() {
		return new IntegerFormatter();
	}

	public Object getValue() throws CommunicationException {
		Boolean during_hitemp = new Boolean(false);
		if (theDataStore == null || isCommEstablished() == false) {
			throw new CommunicationException(1);
		}
		try {
			String strState = theDataStore.readValue("E4");
			if (strState != null) {
				// Decimal parse: "1" is true, other integers are false, and text such as "A"
				// throws NumberFormatException, reported as code 3 below.
				if ((Integer.valueOf(strState).intValue()) == 1) {
					during_hitemp = new Boolean(true);
				}
			} else {
				// Rethrown as code 3 by the catch below, so callers cannot tell a null read from a
				// parse failure.
				throw new CommunicationException(1);
			}
		} catch (Exception excep) {
			DEBUG.Log("StdPowerSource", excep.toString());
			throw new CommunicationException(3);
		}
		return during_hitemp;
	}

	protected boolean isCommEstablished() {
		boolean isCommEst = false;
		try {
			if (theDataStore.isNetworkCommEstablished()) {
				String strConnectionState = theDataStore.readValue("MC");
				// A NumberFormatException from this parse is caught below, so a malformed "MC"
				// value counts as no connection rather than as an error.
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

	public void setValue(Object value, SetResult setResult) throws InvalidValueException {
		setResult.setSuccessful(false);
		throw new InvalidValueException(3);
	}

}
