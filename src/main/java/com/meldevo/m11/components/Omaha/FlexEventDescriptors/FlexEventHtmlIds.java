/*
 * Holds the string ids that the flex event descriptors copy into their private kHtmlId field, then
 * pass to EventNameFormatter and EventDescriptionFormatter and return from getHTMLId. The ids come
 * in condition and recovery pairs, such as lost and regained or fault and normal, grouped by event
 * area. Every field here has a twin of the same name and value in FlexEventNames. Because each
 * field is a static final String constant, Java compiles its value straight into the classes that
 * read it, so a changed value reaches them only after they are recompiled.
 */
package com.meldevo.m11.components.Omaha.FlexEventDescriptors;

/*
 * This file contains flexible event names mapped to their IDs. Keep in mind that if a flexible
 * event's name is updated, this file must be updated as well.
*/
public class FlexEventHtmlIds
{
   /**
    * Each value is the id handed to the formatters and returned by getHTMLId, so changing a value
    * changes every lookup that uses it. Field names need not match their values: this field ends
    * in "Exceed" while its value ends in "Exceeded".
    */
   public static final String kMaxInternalTempExceed           = "MaxInternalTempExceeded";
   /**
    * InternalTempInRangeDescriptor reads this id; it pairs it with the Temperature group and
    * refuses the Shutdown action.
    */
   public static final String kMaxInternalTempInRange          = "MaxInternalTempInRange";
   /**
    * The field says Replacing while the value says Replacement; only the value reaches the
    * formatters.
    */
   public static final String kBatteryNeedsReplacing           = "BatteryNeedsReplacement";
   public static final String kBatteryReplaced                 = "BatteryReplaced";
   public static final String kLowBattery                      = "LowBattery";
   public static final String kBatteryDischarged               = "BatteryDischarged";
   public static final String kBatteryChargeInRange            = "BatteryChargeInRange";
   public static final String kBatteryAdded                    = "BatteryAdded";
   public static final String kBatteryRemoved                  = "BatteryRemoved";
   public static final String kPowerFailed                     = "PowerFailed";
   public static final String kPowerRestored                   = "PowerRestored";
   public static final String kSmartBoostEnabled               = "SmartBoostEnabled";
   public static final String kSmartTrimEnabled                = "SmartTrimEnabled";
   public static final String kOverload                        = "Overload";
   public static final String kOverloadSolved                  = "OverloadSolved";
   public static final String kBypassEnabled                   = "BypassEnabled";
   public static final String kBypassDisabled                  = "BypassDisabled";
   public static final String kBypassContactorFailed           = "BypassContactorFailed";
   public static final String kBypassContactorOk               = "BypassContactorOk";
   public static final String kCommunicationEstablished        = "CommunicationEstablished";
   public static final String kCommunicationLost               = "CommunicationLost";
   public static final String kCommunicationLostOnBattery      = "CommunicationLostOnBattery";
   /**
    * NetCommunicationLostDescriptor reads this id and files it under the Communications group,
    * allowing every action.
    */
   public static final String kNetCommunicationLost            = "NetCommunicationLost";
   public static final String kFanFailure                      = "FanFailure";
   public static final String kFanNormal                       = "FanNormal";
   /**
    * This pair feeds MinRedundancyLostDescriptor and MinRedundancyRegainedDescriptor; only the
    * Regained one refuses Shutdown, and the Lost one allows every action.
    */
   public static final String kMinRedundancyLost               = "MinRedundancyLost";
   public static final String kMinRedundancyRegained           = "MinRedundancyRegained";
   /**
    * Load capability splits the same way: MinLoadCapabilityRegainedDescriptor refuses Shutdown
    * while MinLoadCapabilityLostDescriptor allows all actions, both under LoadCapability.
    */
   public static final String kMinLoadCapabilityLost           = "MinLoadCapabilityLost";
   public static final String kMinLoadCapabilityRegained       = "MinLoadCapabilityRegained";
   public static final String kPowerModuleAdded                = "PowerModuleAdded";
   public static final String kPowerModuleRemoved              = "PowerModuleRemoved";
   public static final String kPowerModuleFailed               = "PowerModuleFailed";
   public static final String kPowerModuleOk                   = "PowerModuleOk";
   public static final String kShutdownInProgress              = "ShutdownInProgress";
   public static final String kShutdownCanceled                = "ShutdownCanceled";
   public static final String kShutdownStarting                = "ShutdownStarting";
   /**
    * Wording differs between pairs, WithinRange here against InRange for temperature, so copy each
    * value exactly rather than building it from a pattern.
    */
   public static final String kRunTimeExceeded                 = "RunTimeExceeded";
   public static final String kRunTimeWithinRange              = "RunTimeWithinRange";

   /**
    * These ids differ from their probe 2 counterparts only in the trailing digit; the four
    * humidity ids feed descriptors in the Environment group.
    */
   public static final String kTempInRangeProbe1               = "TempInRangeProbe1";
   public static final String kTempOutOfRangeProbe1            = "TempOutOfRangeProbe1";
   public static final String kHumidityInRangeProbe1           = "HumidityInRangeProbe1";
   public static final String kHumidityOutOfRangeProbe1        = "HumidityOutOfRangeProbe1";

   public static final String kTempInRangeProbe2               = "TempInRangeProbe2";
   public static final String kTempOutOfRangeProbe2            = "TempOutOfRangeProbe2";
   public static final String kHumidityInRangeProbe2           = "HumidityInRangeProbe2";
   public static final String kHumidityOutOfRangeProbe2        = "HumidityOutOfRangeProbe2";

   /**
    * Each contact number from 1 to 4 has its own fault id and, in the next block, its own normal
    * id.
    */
   public static final String kContactFault1                   = "ContactFault1";
   public static final String kContactFault2                   = "ContactFault2";
   public static final String kContactFault3                   = "ContactFault3";
   public static final String kContactFault4                   = "ContactFault4";

   public static final String kContactNormal1                  = "ContactNormal1";
   public static final String kContactNormal2                  = "ContactNormal2";
   public static final String kContactNormal3                  = "ContactNormal3";
   public static final String kContactNormal4                  = "ContactNormal4";

   /**
    * The Environment prefix keeps these values distinct from CommunicationEstablished and
    * CommunicationLost above.
    */
   public static final String kEnvironmentCommunicationEstablished  = "EnvironmentCommunicationEstablished";
   public static final String kEnvironmentCommunicationLost         = "EnvironmentCommunicationLost";
  
    
}// end of FlexEventHtmlIds class
