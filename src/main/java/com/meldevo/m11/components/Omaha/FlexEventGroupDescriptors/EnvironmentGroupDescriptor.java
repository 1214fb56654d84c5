/*
 * Describes the Environment flex-event group, the group TempOutOfRangeProbe2Descriptor reports.
 * FlexEventGroups.kEnvironment is its id and also the key its EventGroupFormatter resolves in the
 * OmahaEventGroups bundle.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.components.Omaha.Formatters.EventGroupFormatter;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

public class EnvironmentGroupDescriptor implements IFlexEventGroupDescriptor {
        
        public String getGroupId()
        {
            return(FlexEventGroups.kEnvironment);
        }
        
        public IFormatter getNameFormatter()
        {
            return (new EventGroupFormatter(FlexEventGroups.kEnvironment));
        }
}
