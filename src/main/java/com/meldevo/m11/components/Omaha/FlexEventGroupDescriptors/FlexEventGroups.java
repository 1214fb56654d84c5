/*
 * Holds the string constants that name the flex-event groups. Each value is both the id a group
 * descriptor returns from getGroupId and the key its EventGroupFormatter looks up in the
 * OmahaEventGroups bundle, so changing a value requires a matching bundle key.
 */
package com.meldevo.m11.components.Omaha.FlexEventGroupDescriptors;

public class FlexEventGroups {

    public static final String kTemperature         = "Temperature";
    public static final String kDiagnostics         = "Diagnostics";
    public static final String kBattery                = "Battery";
    public static final String kUtilityLineStatus   = "UtilityLineStatus";
    public static final String kBypass                = "Bypass";
    public static final String kCommunications      = "Communications";
    public static final String kFan                    = "Fan";
    public static final String kRedundancy            = "Redundancy";
    public static final String kLoadCapability      = "LoadCapability";
    public static final String kPowerModule            = "PowerModule";
    public static final String kShutdown            = "Shutdown";
    /**
     * Also returned by TempOutOfRangeProbe2Descriptor.getGroup, which ties that event to this
     * group.
     */
    public static final String kEnvironment         = "Environment";
}
