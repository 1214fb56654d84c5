/*
 * Describes the flex event for communication lost while on battery. The object id wraps
 * CommunicationLostWhileOnBattery.kOid, whose name differs from the key
 * FlexEventDescriptions.kCommunicationLostOnBattery that both formatters and the HTML id use.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLostWhileOnBattery;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class CommunicationLostOnBatteryDescriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(CommunicationLostWhileOnBattery.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kCommunicationLostOnBattery);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kCommunicationLostOnBattery);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kCommunicationLostOnBattery;
    }

    /**
     * Allows every action including Shutdown; selection is never read, so null does not throw.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return true;
    }

    /**
     * Returns the same group text as the other two communication descriptors in this package.
     */
    @Override
    public String getGroup() {
        return "Communications";
    }

}
