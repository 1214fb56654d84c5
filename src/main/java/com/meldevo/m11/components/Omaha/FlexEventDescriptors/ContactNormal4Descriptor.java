/*
 * Describes the fourth contact-normal flex event: ContactNormal4.kOid gives the object id, and
 * FlexEventDescriptions.kContactNormal4 is passed to both formatters and returned as the HTML id.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal4;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class ContactNormal4Descriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(ContactNormal4.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter(FlexEventDescriptions.kContactNormal4);
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter(FlexEventDescriptions.kContactNormal4);
    }

    @Override
    public String getHTMLId() {
        return FlexEventDescriptions.kContactNormal4;
    }

    /**
     * Excludes the Shutdown action and nothing else, while ContactFault4Descriptor excludes none.
     * Because equals is called on selection, null throws NullPointerException.
     */
    @Override
    public boolean isFlexEventActionAllowed(ObjectId selection) {
        return !selection.equals(Shutdown.kOid);
    }

    /**
     * Environment group, shared with ContactFault4Descriptor and the other contact descriptors.
     */
    @Override
    public String getGroup() {
        return "Environment";
    }

}
