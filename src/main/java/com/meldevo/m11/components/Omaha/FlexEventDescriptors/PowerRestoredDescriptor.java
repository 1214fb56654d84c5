/*
 * Describes the PowerRestored flex event in group "UtilityLineStatus" for the Omaha service,
 * supplying formatters and an HTML id keyed by "PowerRestored" and an object id built from
 * PowerRestored.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class PowerRestoredDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("PowerRestored");
    }

    public String getGroup() {
        return "UtilityLineStatus";
    }

    public String getHTMLId() {
        return "PowerRestored";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("PowerRestored");
    }

    public ObjectId getObjectId() {
        return new ObjectId(PowerRestored.kOid);
    }

    /**
     * Every action is allowed except Shutdown: a pActionId equal to Shutdown.kOid flips the
     * default true to false. Passing null throws NullPointerException from equals.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
