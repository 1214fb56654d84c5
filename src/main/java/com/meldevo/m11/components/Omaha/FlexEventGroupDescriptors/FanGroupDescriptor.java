/*
 * Describes the Fan flex-event group: FlexEventGroups.kFan is returned as the id and handed to a
 * new EventGroupFormatter as its OmahaEventGroups bundle key.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class FanGroupDescriptor implements IFlexEventGroupDescriptor {

    public String getGroupId()
    {
        return(FlexEventGroups.kFan);
    }

    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kFan));
    }
}
