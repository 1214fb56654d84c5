/*
 * Supplies the Omaha service, via IFlexEventDescriptor, with what it needs for one event type:
 * grouping, HTML id, formatters and the object id built from PowerFailed.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

/**
 * Descriptor for PowerFailed in group "UtilityLineStatus". Its formatters and getHTMLId share the
 * "PowerFailed" key.
 */
public class PowerFailedDescriptor implements IFlexEventDescriptor {

    /**
     * Each call returns a new EventDescriptionFormatter; nothing is cached in this stateless
     * class.
     */
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerFailed");
    }

    public String getGroup() {
        return "UtilityLineStatus";
    }

    public String getHTMLId() {
        return "PowerFailed";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerFailed");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerFailed.kOid);
    }

    /**
     * No filtering is done: every action id is permitted and the argument is not inspected, so
     * null is accepted too.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
