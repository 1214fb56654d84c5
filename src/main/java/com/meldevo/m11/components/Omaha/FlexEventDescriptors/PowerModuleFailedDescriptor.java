/*
 * Describes the PowerModuleFailed flex event in group "PowerModule", giving formatters and an HTML
 * id keyed by "PowerModuleFailed" and an object id from PowerModuleFailed.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleFailed;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class PowerModuleFailedDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerModuleFailed");
    }

    public String getGroup() {
        return "PowerModule";
    }

    public String getHTMLId() {
        return "PowerModuleFailed";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerModuleFailed");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerModuleFailed.kOid);
    }

    /**
     * Unlike the Added and Ok descriptors in this group, no action is rejected here, Shutdown
     * included; the argument is never read.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
