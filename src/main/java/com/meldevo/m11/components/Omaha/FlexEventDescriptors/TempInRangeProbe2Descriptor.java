/*
 * Describes the TempInRangeProbe2 flex event in group "Environment", keying formatters and HTML id
 * by "TempInRangeProbe2" and building its object id from TempInRangeProbe2.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe2;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class TempInRangeProbe2Descriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("TempInRangeProbe2");
    }

    public String getGroup() {
        return "Environment";
    }

    public String getHTMLId() {
        return "TempInRangeProbe2";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("TempInRangeProbe2");
    }

    /**
     * Each call wraps TempInRangeProbe2.kOid, not the probe-1 id, in a new ObjectId.
     */
    public ObjectId getObjectId() {
        return new ObjectId(TempInRangeProbe2.kOid);
    }

    /**
     * Uses the same rule as probe 1: the default true becomes false only when pActionId equals
     * Shutdown.kOid, so every other action is allowed and null throws NullPointerException.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
