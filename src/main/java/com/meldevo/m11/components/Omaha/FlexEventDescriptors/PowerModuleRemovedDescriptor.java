/*
 * Describes the PowerModuleRemoved flex event in group "PowerModule", keying both formatters and
 * the HTML id by "PowerModuleRemoved" and its object id by PowerModuleRemoved.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleRemoved;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class PowerModuleRemovedDescriptor implements IFlexEventDescriptor {

    /**
     * Returns a new formatter per call; the class holds no state.
     */
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerModuleRemoved");
    }

    public String getGroup() {
        return "PowerModule";
    }

    public String getHTMLId() {
        return "PowerModuleRemoved";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerModuleRemoved");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerModuleRemoved.kOid);
    }

    /**
     * Permits all actions, Shutdown included, without looking at the id, so even null returns
     * true.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
