/*
 * Describes the PowerModuleAdded flex event in group "PowerModule" for the Omaha service, with
 * name and description formatters, HTML id and object id keyed by "PowerModuleAdded".
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleAdded;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class PowerModuleAddedDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerModuleAdded");
    }

    public String getGroup() {
        return "PowerModule";
    }

    public String getHTMLId() {
        return "PowerModuleAdded";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerModuleAdded");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerModuleAdded.kOid);
    }

    /**
     * Starts from true and clears it only when pActionId equals Shutdown.kOid, so Shutdown is the
     * sole rejected action. A null id throws NullPointerException at equals.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
