/*
 * Describes the communication-lost flex event: the object id wraps CommunicationLost.kOid, and
 * both formatters and the HTML id share the key FlexEventDescriptions.kCommunicationLost.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class CommunicationLostDescriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(CommunicationLost.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kCommunicationLost);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kCommunicationLost);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kCommunicationLost;
    }

    /**
     * Accepts every action, Shutdown included, and never reads selection, so a null selection
     * returns true as well. The established descriptor, by contrast, refuses Shutdown.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return true;
    }

    /**
     * Returns the same group text as CommunicationEstablishedDescriptor, so both events report the
     * group Communications.
     */
    @Override
    public String getGroup() {
        return "Communications";
    }

}
