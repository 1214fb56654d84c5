/*
 * Describes the BatteryRemoved flex event: its object id, the "Battery" group, an HTML id, and
 * name and description formatters built from the same key on each call. No action is refused.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryRemoved;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BatteryRemovedDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// Returns true for any id, including Shutdown.kOid and null.
		return true;
	}

	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BatteryRemoved");
	}
	public String getGroup() {
		return "Battery";
	}
	public String getHTMLId() {
		return "BatteryRemoved";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BatteryRemoved");
	}
	public ObjectId getObjectId() {
		// Wraps kOid in a new ObjectId on every call.
		return new ObjectId(BatteryRemoved.kOid);
	}
}
