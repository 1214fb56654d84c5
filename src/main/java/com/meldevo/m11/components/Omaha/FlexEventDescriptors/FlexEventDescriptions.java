/*
 * Holds the string keys for flex events. The descriptors in this package pass one key to
 * EventNameFormatter and to EventDescriptionFormatter and return it as the HTML id, so a key's
 * text must stay the same wherever it is read. Each value is a compile-time constant, so Java
 * copies it into every class that uses it, and those classes must be recompiled after a value
 * changes.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

/**
 * Has only static constants, so no instance is needed to read them.
 */
public class FlexEventDescriptions {

    /**
     * The constant's name ends in Exceed while its value ends in Exceeded, so a search by one
     * spelling does not find the other.
     */
    public static final String kMaxInternalTempExceed = "MaxInternalTempExceeded";
    
    public static final String kMaxInternalTempInRange = "MaxInternalTempInRange";

    /**
     * Name and value differ here too: Replacing in the name versus Replacement in the value.
     */
    public static final String kBatteryNeedsReplacing = "BatteryNeedsReplacement";

    public static final String kBatteryReplaced = "BatteryReplaced";

    public static final String kLowBattery = "LowBattery";

    public static final String kBatteryDischarged = "BatteryDischarged";
    
    public static final String kBatteryChargeInRange = "BatteryChargeInRange";

    public static final String kBatteryAdded = "BatteryAdded";

    public static final String kBatteryRemoved = "BatteryRemoved";

    public static final String kPowerFailed = "PowerFailed";

    public static final String kPowerRestored = "PowerRestored";

    public static final String kSmartBoostEnabled = "SmartBoostEnabled";

    public static final String kSmartTrimEnabled = "SmartTrimEnabled";

    public static final String kOverload = "Overload";

    public static final String kOverloadSolved = "OverloadSolved";

    public static final String kBypassEnabled = "BypassEnabled";

    public static final String kBypassDisabled = "BypassDisabled";

    public static final String kBypassContactorFailed = "BypassContactorFailed";
    
    public static final String kBypassContactorOk = "BypassContactorOk";
    
    /**
     * kCommunicationEstablished, kCommunicationLost and kCommunicationLostOnBattery are the keys
     * read by the three communication descriptors in this package.
     */
    public static final String kCommunicationEstablished = "CommunicationEstablished";
    
    public static final String kCommunicationLost = "CommunicationLost";
    
    public static final String kCommunicationLostOnBattery = "CommunicationLostOnBattery";
    
    public static final String kNetCommunicationLost = "NetCommunicationLost";
    
    /**
     * FanFailureDescriptor and FanNormalDescriptor write "FanFailure" and "FanNormal" as literals
     * rather than reading these two constants, so changing a value here would not change those
     * descriptors.
     */
    public static final String kFanFailure ="FanFailure";
    
    public static final String kFanNormal = "FanNormal";
    
    public static final String kMinRedundancyLost = "MinRedundancyLost";
    
    public static final String kMinRedundancyRegained = "MinRedundancyRegained";
    
    public static final String kMinLoadCapabilityLost = "MinLoadCapabilityLost";
    
    public static final String kMinLoadCapabilityRegained = "MinLoadCapabilityRegained";
    
    public static final String kPowerModuleAdded = "PowerModuleAdded";
    
    public static final String kPowerModuleRemoved = "PowerModuleRemoved";
    
    public static final String kPowerModuleFailed = "PowerModuleFailed";
    
    public static final String kPowerModuleOk = "PowerModuleOk";
    
    public static final String kShutdownInProgress = "ShutdownInProgress";
    
    public static final String kShutdownCanceled = "ShutdownCanceled";
    
    public static final String kShutdownStarting = "ShutdownStarting";
    
    public static final String kRunTimeExceeded = "RunTimeExceeded";
    
    public static final String kRunTimeWithinRange = "RunTimeWithinRange";
    
    public static final String kTempInRangeProbe1 = "TempInRangeProbe1";
    
    public static final String kTempOutOfRangeProbe1 = "TempOutOfRangeProbe1";
    
    public static final String kHumidityInRangeProbe1 = "HumidityInRangeProbe1";
    
    public static final String kHumidityOutOfRangeProbe1 = "HumidityOutOfRangeProbe1";
    
    public static final String kTempInRangeProbe2 = "TempInRangeProbe2";
    
    public static final String kTempOutOfRangeProbe2 = "TempOutOfRangeProbe2";
    
    public static final String kHumidityInRangeProbe2 = "HumidityInRangeProbe2";
    
    public static final String kHumidityOutOfRangeProbe2 = "HumidityOutOfRangeProbe2";
    
    /**
     * The four contact-fault keys are read by ContactFault1Descriptor to ContactFault4Descriptor,
     * with the number in each key matching the number in the class name.
     */
    public static final String kContactFault1 = "ContactFault1";
    
    public static final String kContactFault2 = "ContactFault2";
    
    public static final String kContactFault3 = "ContactFault3";
    
    public static final String kContactFault4 = "ContactFault4";
    
    /**
     * Likewise, the contact-normal keys back ContactNormal1Descriptor to ContactNormal4Descriptor,
     * one key per class.
     */
    public static final String kContactNormal1 = "ContactNormal1";
    
    public static final String kContactNormal2 = "ContactNormal2";
    
    public static final String kContactNormal3 = "ContactNormal3";
    
    public static final String kContactNormal4 = "ContactNormal4";
    
    /**
     * Keys for the two environment communication descriptors. They are distinct from
     * kCommunicationEstablished and kCommunicationLost, so the environment and plain communication
     * descriptors never share formatter keys or HTML ids.
     */
    public static final String kEnvironmentCommunicationEstablished = "EnvironmentCommunicationEstablished";
    
    public static final String kEnvironmentCommunicationLost = "EnvironmentCommunicationLost";
}
