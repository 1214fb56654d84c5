/*
 * Describes the TempOutOfRangeProbe1 flex event in group "Environment", with formatters and HTML
 * id keyed by "TempOutOfRangeProbe1" and an object id from TempOutOfRangeProbe1.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe1;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class TempOutOfRangeProbe1Descriptor implements IFlexEventDescriptor {

    /**
     * Returns a new formatter on each call; nothing is stored between calls.
     */
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("TempOutOfRangeProbe1");
    }

    public String getGroup() {
        return "Environment";
    }

    public String getHTMLId() {
        return "TempOutOfRangeProbe1";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("TempOutOfRangeProbe1");
    }

    public ObjectId getObjectId() {
        return new ObjectId(TempOutOfRangeProbe1.kOid);
    }

    /**
     * Permits every action, Shutdown included, and ignores the argument, so even a null id yields
     * true.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
