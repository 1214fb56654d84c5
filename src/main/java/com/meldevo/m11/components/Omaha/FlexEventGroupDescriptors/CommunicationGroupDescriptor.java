/*
 * Describes the Communications flex-event group: FlexEventGroups.kCommunications is both the group
 * id and the OmahaEventGroups bundle key that each newly built EventGroupFormatter resolves into a
 * localized name.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class CommunicationGroupDescriptor implements IFlexEventGroupDescriptor {

    public String getGroupId()
    {
        return(FlexEventGroups.kCommunications);
    }


    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kCommunications));
    }
}
