/*
 * Describes the PowerModule flex-event group: FlexEventGroups.kPowerModule is the id, and each
 * call to getNameFormatter wraps the same string in a new EventGroupFormatter for OmahaEventGroups
 * lookup.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class PowerModuleGroupDescriptor implements IFlexEventGroupDescriptor {
    
    public String getGroupId()
    {
        return(FlexEventGroups.kPowerModule);
    }


    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kPowerModule));
    }
}
