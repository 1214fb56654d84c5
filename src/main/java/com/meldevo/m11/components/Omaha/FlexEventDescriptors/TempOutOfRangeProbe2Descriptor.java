/*
 * Describes the TempOutOfRangeProbe2 flex event. The literal "TempOutOfRangeProbe2" serves both as
 * the HTML id and as the key that the name and description formatters look up. The event is placed
 * in the Environment group, and its object id wraps the event class's kOid.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors.FlexEventGroups;
import com.meldevo.m11.components.Omaha.Formatters.EventDescriptionFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventNameFormatter;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe2;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

public class TempOutOfRangeProbe2Descriptor implements IFlexEventDescriptor{

    /**
     * Each call returns a new formatter. The key is resolved in the OmahaEventDescriptions bundle
     * only when format runs, so a missing entry surfaces then rather than here.
     */
    public IFormatter getDescriptionFormatter()
    {
        return (new EventDescriptionFormatter("TempOutOfRangeProbe2"));     
    }

    public String getGroup()
    {
        return(FlexEventGroups.kEnvironment);
    }

    public String getHTMLId()
    {
        return("TempOutOfRangeProbe2");
    }

    public IFormatter getNameFormatter()
    {
        return (new EventNameFormatter("TempOutOfRangeProbe2"));        
    }

    public ObjectId getObjectId()
    {
        return(new ObjectId(TempOutOfRangeProbe2.kOid));     
    }

    /**
     * Every action declaration is permitted for this event, because the result does not depend on
     * actionDeclOid.
     */
    public boolean isFlexEventActionAllowed(ObjectId actionDeclOid)
    {
        return(true);
    }
}
