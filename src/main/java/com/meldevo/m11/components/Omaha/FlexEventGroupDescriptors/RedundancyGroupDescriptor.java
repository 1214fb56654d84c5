/*
 * Describes the Redundancy flex-event group. FlexEventGroups.kRedundancy is returned as the id and
 * is also the OmahaEventGroups bundle key that each new EventGroupFormatter resolves.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class RedundancyGroupDescriptor implements IFlexEventGroupDescriptor {

    public String getGroupId()
    {
        return(FlexEventGroups.kRedundancy);
    }


    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kRedundancy));
    }
}
