/*
 * Describes the Bypass flex-event group. The id returned by getGroupId, FlexEventGroups.kBypass,
 * is also the key a fresh EventGroupFormatter resolves in the OmahaEventGroups bundle.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class BypassGroupDescriptor implements IFlexEventGroupDescriptor {
    
    public String getGroupId()
    {
        return(FlexEventGroups.kBypass);
    }

    
    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kBypass));
    }
}
