package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanFailure;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class FanFailureDescriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(FanFailure.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        // This literal equals FlexEventDescriptions.kFanFailure. All three literals in this class
        // must stay identical to that constant and to each other, or the text and HTML id fall out
        // of step.
        return new EventDescriptionFormatter("FanFailure");
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter("FanFailure");
    }

    @Override
    public String getHTMLId() {
        return "FanFailure";
    }

    /**
     * Does action apply to this event?
     * Most events as well as actions can be used together. However, some events
     * need to exclude particular actions.
     * @param selection - action to check
     * @return true if action applies to event, false if it doesn't.
     */
    public boolean isFlexEventActionAllowed(ObjectId selection){
        // Allows Shutdown too. Among the fan events, only FanNormal excludes it.
        return true;
    }

    @Override
    public String getGroup() {
        return "Fan";
    }

}
