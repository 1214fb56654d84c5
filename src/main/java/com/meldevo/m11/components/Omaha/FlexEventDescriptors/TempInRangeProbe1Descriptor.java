/*
 * Describes the TempInRangeProbe1 flex event in group "Environment", with formatters and HTML id
 * keyed by "TempInRangeProbe1" and an object id from TempInRangeProbe1.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe1;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class TempInRangeProbe1Descriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("TempInRangeProbe1");
    }

    /**
     * Shares group "Environment" with the TempInRangeProbe2 and TempOutOfRangeProbe1 descriptors.
     */
    public String getGroup() {
        return "Environment";
    }

    public String getHTMLId() {
        return "TempInRangeProbe1";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("TempInRangeProbe1");
    }

    public ObjectId getObjectId() {
        return new ObjectId(TempInRangeProbe1.kOid);
    }

    /**
     * Allows any action except Shutdown, which is matched by equality with Shutdown.kOid;
     * TempOutOfRangeProbe1Descriptor, by contrast, allows Shutdown. A null id throws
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
