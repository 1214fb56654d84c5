/*
 * Describes the Overload flex event to the Omaha service through IFlexEventDescriptor: its group,
 * HTML id, name and description formatters, and object id, all keyed by the string "Overload".
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class OverloadDescriptor implements IFlexEventDescriptor {

    /**
     * Builds a fresh formatter on every call, so callers never share one instance.
     */
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("Overload");
    }

    public String getGroup() {
        return "UtilityLineStatus";
    }

    public String getHTMLId() {
        return "Overload";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("Overload");
    }

    public ObjectId getObjectId() {
        return new ObjectId(Overload.kOid);
    }

    /**
     * Accepts every action, including a null id, because the argument is never read.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
