/*
 * Describes the communication-established flex event: the object id wraps
 * CommunicationEstablished.kOid. The name formatter, description formatter and HTML id all use the
 * single key FlexEventDescriptions.kCommunicationEstablished, so the three stay matched.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class CommunicationEstablishedDescriptor implements IFlexEventDescriptor {
    
    @Override
    public ObjectId getObjectId() {
        return new ObjectId(CommunicationEstablished.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kCommunicationEstablished);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kCommunicationEstablished);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kCommunicationEstablished;
    }

    /**
     * Returns false only when selection equals Shutdown.kOid, so every other action is accepted. A
     * null selection throws NullPointerException because equals is called on it.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return !selection.equals(Shutdown.kOid);
    }

    @Override
    public String getGroup() {
        return "Communications";
    }

}
