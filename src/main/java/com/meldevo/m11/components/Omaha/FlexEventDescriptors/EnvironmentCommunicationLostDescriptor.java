/*
 * Describes the environment communication-lost flex event. The object id wraps
 * EnvironmentCommunicationLost.kOid, and FlexEventDescriptions.kEnvironmentCommunicationLost is
 * the key for both formatters and the HTML id.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationLost;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class EnvironmentCommunicationLostDescriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(EnvironmentCommunicationLost.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kEnvironmentCommunicationLost);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kEnvironmentCommunicationLost);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kEnvironmentCommunicationLost;
    }

    /**
     * Allows every action, Shutdown included, unlike
     * EnvironmentCommunicationEstablishedDescriptor; selection is not read, so null returns true.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return true;
    }

    /**
     * Environment, not Communications, even though CommunicationLostDescriptor reports
     * Communications for its similar event.
     */
    @Override
    public String getGroup() {
        return "Environment";
    }

}
