/*
 * Describes the BypassContactorOk flex event in the "Bypass" group: object id, HTML id, and name
 * and description formatters keyed by "BypassContactorOk". Only the Shutdown action is refused.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorOk;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BypassContactorOkDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// For example, Shutdown.kOid gives false and any other non-null id gives true; null throws
		// NullPointerException.
		return (!(id.equals(Shutdown.kOid)));
	}

	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BypassContactorOk");
	}
	public String getGroup() {
		return "Bypass";
	}
	public String getHTMLId() {
		return "BypassContactorOk";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BypassContactorOk");
	}
	public ObjectId getObjectId() {
		// Builds a new ObjectId from kOid on each call.
		return new ObjectId(BypassContactorOk.kOid);
	}
}
