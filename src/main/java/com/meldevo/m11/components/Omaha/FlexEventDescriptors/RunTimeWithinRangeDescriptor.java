/*
 * Describes the RunTimeWithinRange flex event in group "Shutdown", supplying formatters and HTML
 * id keyed by "RunTimeWithinRange" and an object id from RunTimeWithinRange.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeWithinRange;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class RunTimeWithinRangeDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("RunTimeWithinRange");
    }

    public String getGroup() {
        return "Shutdown";
    }

    public String getHTMLId() {
        return "RunTimeWithinRange";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("RunTimeWithinRange");
    }

    public ObjectId getObjectId() {
        return new ObjectId(RunTimeWithinRange.kOid);
    }

    /**
     * Reverses the rule in RunTimeExceededDescriptor: Shutdown is the one rejected action, because
     * an id equal to Shutdown.kOid turns the default true into false. A null id throws
     * NullPointerException.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
