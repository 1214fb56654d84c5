/*
 * Describes the battery-replacement flex event under the "Battery" group; its HTML id and both
 * formatters use the key "BatteryNeedsReplacement", while the object id comes from
 * BatteryNeedsReplacing. Every action is accepted.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryNeedsReplacing;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BatteryNeedsReplacmentDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// The argument is never read, so a null id also returns true.
		return (true);
	}
	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BatteryNeedsReplacement");
	}
	public String getGroup() {
		return "Battery";
	}
	public String getHTMLId() {
		return "BatteryNeedsReplacement";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BatteryNeedsReplacement");
	}
	public ObjectId getObjectId() {
		return new ObjectId(BatteryNeedsReplacing.kOid);
	}
}
