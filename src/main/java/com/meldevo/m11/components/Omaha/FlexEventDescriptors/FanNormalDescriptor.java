package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanNormal;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class FanNormalDescriptor implements IFlexEventDescriptor {

    @Override
    public ObjectId getObjectId() {
        return new ObjectId(FanNormal.kOid);
    }

    @Override
    public IFormatter getDescriptionFormatter() {
        // This literal matches FlexEventDescriptions.kFanNormal. Keep it and the two literals
        // below identical, since both formatters and the HTML id share one key.
        return new EventDescriptionFormatter("FanNormal");
    }

    @Override
    public IFormatter getNameFormatter() {
        return new EventNameFormatter("FanNormal");
    }

    @Override
    public String getHTMLId() {
        return "FanNormal";
    }

    /**
     * Does action apply to this event?
     * Most events as well as actions can be used together. However, some events
     * need to exclude particular actions.
     * @param selection - action to check
     * @return true if action applies to event, false if it doesn't.
     */
    public boolean isFlexEventActionAllowed(ObjectId selection){
        // Shutdown is refused on this normal event while FanFailureDescriptor allows it. A null
        // selection throws NullPointerException.
        return !selection.equals(Shutdown.kOid);
    }

    @Override
    public String getGroup() {
        return "Fan";
    }

}
