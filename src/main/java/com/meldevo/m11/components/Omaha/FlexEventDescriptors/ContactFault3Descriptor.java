/*
 * Describes the third contact-fault flex event: ContactFault3.kOid gives the object id, and
 * FlexEventDescriptions.kContactFault3 is passed to both formatters and returned as the HTML id.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault3;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class ContactFault3Descriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(ContactFault3.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kContactFault3);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kContactFault3);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kContactFault3;
    }

    /**
     * No action is excluded, not even Shutdown; selection is never touched, so null is accepted.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return true;
    }

    /**
     * Uses the same Environment group literal as the other contact descriptors in this package.
     */
    @Override
    public String getGroup() {
        return "Environment";
    }

}
