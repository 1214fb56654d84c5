/*
 * Describes the BatteryReplaced flex event, supplying its object id, the "Battery" group, an HTML
 * id and two formatters keyed by "BatteryReplaced". The Shutdown action is the only one it
 * refuses.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryReplaced;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BatteryReplacedDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// Equality against Shutdown.kOid decides the answer; a null id throws NullPointerException
		// rather than returning false.
		return (!(id.equals(Shutdown.kOid)));
		
	}


	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BatteryReplaced");
	}
	public String getGroup() {
		return "Battery";
	}
	public String getHTMLId() {
		return "BatteryReplaced";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BatteryReplaced");
	}
	public ObjectId getObjectId() {
		return new ObjectId(BatteryReplaced.kOid);
	}
}
