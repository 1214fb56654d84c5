/*
 * Describes the BatteryAdded flex event: its object id, the group "Battery", an HTML id, and name
 * and description formatters all keyed by "BatteryAdded". It permits every action except Shutdown.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryAdded;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BatteryAddedDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id) {
		// Returns false only for Shutdown.kOid; a null id throws NullPointerException because
		// equals is called on it.
		return (!(id.equals(Shutdown.kOid)));
	}

	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BatteryAdded");
	}
	public String getGroup() {
		return "Battery";
	}
	public String getHTMLId() {
		return "BatteryAdded";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BatteryAdded");
	}
	public ObjectId getObjectId() {
		return new ObjectId(BatteryAdded.kOid);
	}
}
