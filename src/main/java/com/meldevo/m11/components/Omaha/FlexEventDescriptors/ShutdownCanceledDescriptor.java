/*
 * Describes the ShutdownCanceled flex event in group "Shutdown", keyed by "ShutdownCanceled". It
 * whitelists the flex actions it accepts rather than blocking a single one.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Log;
import com.meldevo.m11.ds.actions.flexActions.SendNotification;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownCanceled;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class ShutdownCanceledDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("ShutdownCanceled");
    }

    public String getGroup() {
        return "Shutdown";
    }

    public String getHTMLId() {
        return "ShutdownCanceled";
    }

    public IFormatter getNameFormatter() {
        return new EventNameFormatter("ShutdownCanceled");
    }

    public ObjectId getObjectId() {
        return new ObjectId(ShutdownCanceled.kOid);
    }

    /**
     * Defaults to false and sets true only for Log.kOid or SendNotification.kOid, so Shutdown and
     * any other action id give false. For example, a SendNotification id fails the Log test,
     * passes the second test and returns true. A null id throws NullPointerException.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {

        boolean lReturn = false;

        if ((pActionId.equals(Log.kOid)) || (pActionId.equals(SendNotification.kOid))) {
            lReturn = true;
        }

        return lReturn;
    }
}
