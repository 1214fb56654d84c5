/*
 * Describes the RunTimeExceeded flex event, placed in group "Shutdown", with formatters and HTML
 * id keyed by "RunTimeExceeded" and an object id from RunTimeExceeded.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeExceeded;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class RunTimeExceededDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("RunTimeExceeded");
    }

    /**
     * Shares group "Shutdown" with the RunTimeWithinRange, ShutdownCanceled and ShutdownStarting
     * descriptors.
     */
    public String getGroup() {
        return "Shutdown";
    }

    public String getHTMLId() {
        return "RunTimeExceeded";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("RunTimeExceeded");
    }

    public ObjectId getObjectId() {
        return new ObjectId(RunTimeExceeded.kOid);
    }

    /**
     * Allows every action, Shutdown included, and never reads the argument, so a null id also
     * yields true.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        return true;
    }

}
