/*
 * Describes the OverloadSolved flex event in group "UtilityLineStatus", handing out formatters and
 * an object id keyed by "OverloadSolved", and answers whether a given flex action id is allowed
 * for it.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class OverloadSolvedDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("OverloadSolved");
    }

    public String getGroup() {
        return "UtilityLineStatus";
    }

    public String getHTMLId() {
        return "OverloadSolved";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("OverloadSolved");
    }

    public ObjectId getObjectId() {
        return new ObjectId(OverloadSolved.kOid);
    }

    /**
     * Allows every action except the one whose id equals Shutdown.kOid. For example, a Shutdown id
     * yields false and any other id yields true. A null pActionId throws NullPointerException from
     * the equals call.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
