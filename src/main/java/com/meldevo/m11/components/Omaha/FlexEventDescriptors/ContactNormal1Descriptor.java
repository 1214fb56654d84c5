/*
 * Describes the first contact-normal flex event: the object id wraps ContactNormal1.kOid.
 * FlexEventDescriptions.kContactNormal1 keys the name formatter, the description formatter and the
 * HTML id.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal1;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class ContactNormal1Descriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(ContactNormal1.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kContactNormal1);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kContactNormal1);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kContactNormal1;
    }

    /**
     * Unlike ContactFault1Descriptor, which allows all actions, this refuses exactly Shutdown.kOid
     * and returns true for any other selection. A null selection throws NullPointerException from
     * equals.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return !selection.equals(Shutdown.kOid);
    }

    /**
     * Same Environment group as the contact-fault descriptors, so fault and normal events share a
     * group.
     */
    @Override
    public String getGroup() {
        return "Environment";
    }

}
