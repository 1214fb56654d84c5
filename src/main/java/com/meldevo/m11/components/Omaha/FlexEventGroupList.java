/*
 * Serves a fixed list of twelve flex event group descriptors as a read-only data object,
 * registered by DataSourceAdapter.buildObjectTree under the FlexEventGroupList oid. The adapter
 * reaches it through get, which uses getValue, or through get with a field number, which picks
 * getValue, getAvailability, getAllowedValues or getFormatter for fields 0 to 3. The constructor
 * builds the list once, getValue returns a copy, and setValue refuses all writes.
 */
package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.BatteryGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.BypassGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.CommunicationGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.DiagnosticsGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.EnvironmentGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.FanGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.LoadCapabilityGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.PowerModuleGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.RedundancyGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.ShutdownGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.TemperatureGroupDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.UtilityLineStatusGroupDescriptor;

import java.util.Vector;

/**
 * Information provider class for the available flex event groups.
 * Allows user to review available events and potentially choose from the
 * list of event groups.
 *
 */
public class FlexEventGroupList implements IDataObject {

	private Vector theFlexEventGroups;

	public FlexEventGroupList()
	{
		theFlexEventGroups = new Vector();

		// Groups are added in a fixed order, and because getValue copies the Vector, callers
		// receive them in this same order, with Temperature first and Environment last.
		theFlexEventGroups.addElement(new TemperatureGroupDescriptor());
		theFlexEventGroups.addElement(new DiagnosticsGroupDescriptor());
		theFlexEventGroups.addElement(new BatteryGroupDescriptor());
		theFlexEventGroups.addElement(new UtilityLineStatusGroupDescriptor());
		theFlexEventGroups.addElement(new BypassGroupDescriptor());
		theFlexEventGroups.addElement(new CommunicationGroupDescriptor());
		theFlexEventGroups.addElement(new FanGroupDescriptor());
		theFlexEventGroups.addElement(new RedundancyGroupDescriptor());
		theFlexEventGroups.addElement(new LoadCapabilityGroupDescriptor());
		theFlexEventGroups.addElement(new PowerModuleGroupDescriptor());
		theFlexEventGroups.addElement(new ShutdownGroupDescriptor());
		theFlexEventGroups.addElement(new EnvironmentGroupDescriptor());


	}


	/* (non-Javadoc)
	 * @see IDataObject#getAllowedValues()
	 */
	public IAllowedValues getAllowedValues() {

		// When the adapter's get is asked for field 2, this null is stored in the GetResult as its
		// value, and the result is not marked as an error.
		return null;
	}

	/* (non-Javadoc)
	 * @see IDataObject#getAvailability()
	 */
	public IAvailability getAvailability() {

		// A new Availability built with true is returned on each call, so no instance is shared
		// between callers.
		return new Availability(true);
	}

	/* (non-Javadoc)
	 * @see IDataObject#getFormatter()
	 */
	public IFormatter getFormatter() {
		// Like getAllowedValues, this null is passed through unchanged when the adapter's get is
		// asked for field 3.
		return null;
	}

	/* (non-Javadoc)
	 * @see IDataObject#getValue()
	 */
	public Object getValue() throws CommunicationException {

		Object result = null;

		if( theFlexEventGroups != null )
		{
			// Vector.clone gives each caller its own shallow copy, so adding or removing entries
			// in the returned Vector leaves this list intact, while the descriptor objects inside
			// stay shared.
			result = theFlexEventGroups.clone();
		}
		else
		{
			throw new CommunicationException();
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see IDataObject#setValue(java.lang.Object, com.meldevo.m11.arch.datasource.SetResult)
	 */
	public void setValue(Object newValue, SetResult result) throws InvalidValueException, CommunicationException {

		// The SetResult is marked unsuccessful before the exception is thrown, and
		// DataSourceAdapter.set does not catch InvalidValueException, so the exception reaches
		// whoever called set.
		result.setSuccessful(false);
		// 3: read only
		throw new InvalidValueException(3);
	}

}
