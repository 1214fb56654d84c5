/*
 * Describes the PowerModuleOk flex event in group "PowerModule" to the Omaha service, with
 * formatters, HTML id and object id all tied to the "PowerModuleOk" key and PowerModuleOk.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleOk;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class PowerModuleOkDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerModuleOk");
    }

    public String getGroup() {
        return "PowerModule";
    }

    public String getHTMLId() {
        return "PowerModuleOk";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerModuleOk");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerModuleOk.kOid);
    }

    /**
     * Rejects only the Shutdown action: an id equal to Shutdown.kOid gives false, every other id
     * gives true, and null throws NullPointerException.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {

        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {
            lReturn = false;
        }

        return lReturn;
    }
}
