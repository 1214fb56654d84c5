/*
 * Describes the Battery flex-event group: getGroupId returns FlexEventGroups.kBattery, and
 * getNameFormatter builds a new EventGroupFormatter that looks up that same string in the
 * OmahaEventGroups bundle.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class BatteryGroupDescriptor implements IFlexEventGroupDescriptor {

    public String getGroupId()
    {
        return(FlexEventGroups.kBattery);
    }


    public IFormatter getNameFormatter()
    {
        return (new EventGroupFormatter(FlexEventGroups.kBattery));
    }
}
