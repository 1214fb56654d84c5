/*
 * Describes the ShutdownStarting flex event in group "Shutdown", with formatters and an HTML id
 * keyed by "ShutdownStarting" and an object id from ShutdownStarting.kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class ShutdownStartingDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("ShutdownStarting");
    }

    public String getGroup() {
        return "Shutdown";
    }

    public String getHTMLId() {
        return "ShutdownStarting";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("ShutdownStarting");
    }

    public ObjectId getObjectId() {
        return new ObjectId(ShutdownStarting.kOid);
    }

    /**
     * Blocks only the Shutdown action: an id equal to Shutdown.kOid flips the default true to
     * false, any other id stays allowed, and null throws NullPointerException.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
