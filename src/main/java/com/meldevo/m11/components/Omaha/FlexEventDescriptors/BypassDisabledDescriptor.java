/*
 * Describes the BypassDisabled flex event under the "Bypass" group, giving its object id, an HTML
 * id and two formatters that share the key "BypassDisabled". It rejects just the Shutdown action.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassDisabled;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class BypassDisabledDescriptor
	implements IFlexEventDescriptor {

	public boolean isFlexEventActionAllowed(ObjectId id)
	{
		// Refusal depends on ObjectId.equals, not identity; a null id throws NullPointerException.
		return (!(id.equals(Shutdown.kOid)));
	}

	public IFormatter getDescriptionFormatter() {
		return new EventDescriptionFormatter("BypassDisabled");
	}
	public String getGroup() {
		return "Bypass";
	}
	public String getHTMLId() {
		return "BypassDisabled";
	}
	public IFormatter getNameFormatter() {
		return new EventNameFormatter("BypassDisabled");
	}
	public ObjectId getObjectId() {
		return new ObjectId(BypassDisabled.kOid);
	}
}
