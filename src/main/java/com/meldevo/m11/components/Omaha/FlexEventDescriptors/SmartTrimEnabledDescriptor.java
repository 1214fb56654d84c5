/*
 * Gives the Omaha service, through IFlexEventDescriptor, formatters, an HTML id and an object id
 * built from SmartTrimEnabled.kOid, together with a rule on which flex action ids are allowed.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartTrimEnabled;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

/**
 * Descriptor for SmartTrimEnabled in group "UtilityLineStatus", using the same key for the name,
 * the description and getHTMLId.
 */
public class SmartTrimEnabledDescriptor implements IFlexEventDescriptor {

    public IFormatter getDescriptionFormatter() {
        return new EventDescriptionFormatter("SmartTrimEnabled");
    }

    public String getGroup() {
        return "UtilityLineStatus";
    }

    public String getHTMLId() {
        return "SmartTrimEnabled";
    }

    public IFormatter getNameFormatter() {
        // Like the description formatter, a new instance is built on each call.
        return new EventNameFormatter("SmartTrimEnabled");
    }

    public ObjectId getObjectId() {
        return new ObjectId(SmartTrimEnabled.kOid);
    }

    /**
     * Shutdown is the only rejected action: an id equal to Shutdown.kOid changes the default true
     * to false, and a null id throws NullPointerException from equals.
     */
    public boolean isFlexEventActionAllowed(ObjectId pActionId) {
        boolean lReturn = true;

        if (pActionId.equals(Shutdown.kOid)) {

            lReturn = false;
        }

        return lReturn;
    }

}
