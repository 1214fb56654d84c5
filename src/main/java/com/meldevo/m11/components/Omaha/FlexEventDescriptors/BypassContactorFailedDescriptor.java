/*
 * Describes the BypassContactorFailed flex event in the "Bypass" group, with an HTML id, name and
 * description formatters sharing one key, and its object id. Every action, Shutdown included, is
 * accepted.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorFailed;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BypassContactorFailedDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// The id is never read, so this returns true even for null.
		return true;
	}

	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BypassContactorFailed");
	}
	public String getGroup() {
		return "Bypass";
	}
	public String getHTMLId() {
		return "BypassContactorFailed";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BypassContactorFailed");
	}
	public ObjectId getObjectId() {
		return new ObjectId(BypassContactorFailed.kOid);
	}
}
