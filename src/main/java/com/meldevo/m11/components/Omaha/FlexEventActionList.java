/*
 * Serves a fixed list of four flex event action descriptors as a read-only data object, registered
 * by DataSourceAdapter.buildObjectTree under the FlexEventActionList oid. The constructor fills
 * the list once, getValue hands out a copy of it, and setValue rejects every write.
 */
package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.Omaha.FlexEventActionDescriptors.CmdExecuteActionDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventActionDescriptors.LogActionDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventActionDescriptors.SendNotificationActionDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventActionDescriptors.ShutdownActionDescriptor;

import java.util.Vector;

/**
 * Information provider class for the available flex event actions for each
 * flex event. Allows a flex event to know which actions it can include.
 *
 */
public class FlexEventActionList implements IDataObject {


	private Vector theFlexActions;

	public FlexEventActionList()
	{
		theFlexActions = new Vector();
		// The order of these additions is the order callers see in the copy that getValue returns.
		theFlexActions.addElement(new ShutdownActionDescriptor());
		theFlexActions.addElement(new CmdExecuteActionDescriptor());
		theFlexActions.addElement(new SendNotificationActionDescriptor());
		theFlexActions.addElement(new LogActionDescriptor());
	}

	public IAllowedValues getAllowedValues() {

		return null;
	}

	public IAvailability getAvailability() {

		return new Availability(true);
	}

	public IFormatter getFormatter() {

		return null;
	}

	public Object getValue() throws CommunicationException {

		Object result = null;

		if( theFlexActions != null )
		{
			// Vector.clone makes a shallow copy, so callers can change their Vector without
			// touching this list, but they share the descriptor objects.
			result = theFlexActions.clone();
		}
		else
		{
			throw new CommunicationException();
		}

		return result;
	}

	public void setValue(Object newValue, SetResult result) throws InvalidValueException, CommunicationException {

		// The result is marked unsuccessful before the throw, and DataSourceAdapter.set catches
		// only CommunicationException, so this exception reaches the caller of set.
		result.setSuccessful(false);
		// 3: read only
		throw new InvalidValueException(3);
	}

}
