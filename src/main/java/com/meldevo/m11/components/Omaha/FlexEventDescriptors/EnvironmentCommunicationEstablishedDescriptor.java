/*
 * Describes the environment communication-established flex event. The object id wraps
 * EnvironmentCommunicationEstablished.kOid, and
 * FlexEventDescriptions.kEnvironmentCommunicationEstablished keys both formatters and the HTML id.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class EnvironmentCommunicationEstablishedDescriptor implements IFlexEventDescriptor {

    /**
     * Builds a new ObjectId on every call instead of caching one.
     */
    @Override
    public ObjectId getObjectId() {
        return new ObjectId(EnvironmentCommunicationEstablished.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kEnvironmentCommunicationEstablished);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kEnvironmentCommunicationEstablished);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kEnvironmentCommunicationEstablished;
    }

    /**
     * Refuses only Shutdown.kOid, as the contact-normal descriptors do; a null selection throws
     * NullPointerException.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return !selection.equals(Shutdown.kOid);
    }

    /**
     * Returns Environment rather than the Communications group used by
     * CommunicationEstablishedDescriptor, so the two established events land in different groups.
     */
    @Override
    public String getGroup() {
        return "Environment";
    }

}
