package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.AmbientTemperatureHumidityMessageFormatter;
import com.meldevo.m11.components.StdPowerSource.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.Group;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryChargeInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.HumidityNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.LowerAmbientTemperatureExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.LowerHumidityExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.TemperatureNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.UpperAmbientTemperatureExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.UpperHumidityExceeded;
import com.meldevo.m11.ds.powersource.dependentDevices.MeasureUpsAlarmRegister;

/**
 * Provides methods for checking upper and lower temperature exceeded alarms as well as upper and lower humidity exceeded alarms.
 *
 */
public class AmbientTemperatureHumidityRule implements IEventRule
{
    private static final String kUpperTempExceededMsg      = "UpperAmbientTemperatureFlexEvent";
    private static final String kTemperatureNormalMsg      = "TemperatureNormalFlexEvent";
    private static final String kLowerTempExceededMsg      = "LowerAmbientTemperatureFlexEvent";
    private static final String kUpperHumidityExceededMsg  = "UpperAmbientHumidityFlexEvent";
    private static final String kLowerHumidityExceededMsg  = "LowerAmbientHumidityFlexEvent";
    private static final String kHumidityNormalMsg         = "HumidityNormalFlexEvent";
    private static final String kFieldSeparator              = ",";
    
    /** Upper temperature exceeded alarm position in the MeasureUpsAlarmRegister data. */
    public static final int  kUpperTemperatureExceeded = 7;
    /** Lower temperature exceeded alarm position in the MeasureUpsAlarmRegister data. */
    public static final int  kLowerTemperatureExceeded = 6;
    /** Upper humidity exceeded alarm position in the MeasureUpsAlarmRegister data. */
    public static final int  kUpperHumidityExceeded    = 5;
    /** Lower humidity exceeded alarm position in the MeasureUpsAlarmRegister data. */
    public static final int  kLowerHumidityExceeded    = 4;
    
    private IDataSource theDataSource;
    private FlexEventGenerator theFlexEventGenerator;
    private ObjectId theLastEvent;
    
    /**
     * Each probe keeps its own last temperature and humidity event, so one probe's changes never
     * clear or repeat the other probe's events.
     */
    private LastAmbientTemperatureHumidity theProbeOneLastEvents;
    private LastAmbientTemperatureHumidity theProbeTwoLastEvents;
    
    public AmbientTemperatureHumidityRule(IDataSource aDataSource,  FlexEventGenerator aFlexEventGenerator)
    {
        theDataSource = aDataSource;
        theFlexEventGenerator = aFlexEventGenerator;
        theProbeOneLastEvents = new LastAmbientTemperatureHumidity();
        theProbeTwoLastEvents = new LastAmbientTemperatureHumidity();
        theLastEvent = BatteryChargeInRange.kOid;
    }
    
    /**
     * Calculates whether lower humidity exceeded alarm is set.
     * @param anAlarmRegister - data to be parsed.
     * @return true if lower humidity exceeded alarm is set, false - otherwise.
     */
    private boolean isLowerHumidityExceeded(int anAlarmRegister)
    {
        boolean theLowerHumidityExceededFlag = false;
        if(isBitSet(anAlarmRegister, kLowerHumidityExceeded))
            theLowerHumidityExceededFlag = true;
        return theLowerHumidityExceededFlag;
    }

    /**
     * Calculates whether lower temperature exceeded alarm is set.
     * @param anAlarmRegister - data to be parsed.
     * @return true if lower temperature exceeded alarm is set, false - otherwise.     */
    private boolean isLowerTemperatureExceeded(int anAlarmRegister)
    {
        boolean theLowerTemperatureExceededFlag = false;
        if(isBitSet(anAlarmRegister, kLowerTemperatureExceeded))
            theLowerTemperatureExceededFlag = true;
        return theLowerTemperatureExceededFlag;
    }
    
    /**
     * Calculates whether upper humidity exceeded alarm is set.
     * @param anAlarmRegister - data to be parsed.
     * @return true if upper humidity exceeded alarm is set, false - otherwise.     */
    private boolean isUpperHumidityExceeded(int anAlarmRegister)
    {
        boolean theUpperHumidityExceededFlag = false;
        if(isBitSet(anAlarmRegister, kUpperHumidityExceeded))
            theUpperHumidityExceededFlag = true;
        return theUpperHumidityExceededFlag;
    }
    
    /**
     * Calculates whether upper temperature exceeded alarm is set.
     * @param anAlarmRegister - data to be parsed.
     * @return true if upper temperature exceeded alarm is set, false - otherwise.     */
    private boolean isUpperTemperatureExceeded(int anAlarmRegister)
    {
        boolean theUpperTemperatureExceededFlag = false;
        if(isBitSet(anAlarmRegister, kUpperTemperatureExceeded))
            theUpperTemperatureExceededFlag = true;
        return theUpperTemperatureExceededFlag;
    }

    /**
     * Reads out and parses the measured ups alarm register, generates
     * all the events with the respective probe numbers.
     */
    public void execute()
    {
        try {
            String theAlarmRegister = (String) theDataSource.get(MeasureUpsAlarmRegister.kOid).getValue();
            if(theAlarmRegister != null)
            {
            	// The register text holds two hex fields: probe one before the comma, probe two
            	// after it. With no comma indexOf returns -1 and substring throws, which the catch
            	// below logs, and no event is posted.
            	int comma = theAlarmRegister.indexOf(kFieldSeparator);
                String theProbeOne = theAlarmRegister.substring(0, comma);
                String theProbeTwo = theAlarmRegister.substring(comma+1, theAlarmRegister.length());
               
                // Radix 16, so "C0" parses to 192, with bits 7 and 6 both set. Both fields are
                // parsed before any event is posted, so bad hex in either one posts nothing for
                // both probes.
                int theProbeOneData = Integer.parseInt(theProbeOne, 16);
                int theProbeTwoData = Integer.parseInt(theProbeTwo, 16);
                
                //Generate events dependent on the upper or lower temperature or humidity limits exceeded,
                //and return to the normal state when they are no longer exceeded.
                generate_probe_events(theProbeOneData,1, theProbeOneLastEvents);
                generate_probe_events(theProbeTwoData,2, theProbeTwoLastEvents);
            }
                        
        }
        catch(Exception exception)
        {
            DEBUG.Log("StdPowerSource", exception.toString());
        }
    }


   /**
    * Posts the temperature transition and then the humidity transition for one probe; the two are
    * independent. aLastEventsHolder changes only when an event is posted, so repeated calls with
    * the same register post nothing.
    */
   public void generate_probe_events(int theAlarmRegister, int aProbeNumber, LastAmbientTemperatureHumidity aLastEventsHolder)
   {
       ObjectId theEventId = null;
       String theMessage = null;

       // Upper is tested before lower, so with both bits set (0xC0) only the upper temperature
       // event is raised.
       if(isUpperTemperatureExceeded(theAlarmRegister))
       {
           theEventId = UpperAmbientTemperatureExceeded.kOid;
           theMessage = kUpperTempExceededMsg;

           // Generate upper temp exceeded event only if it is not already set
           if(!aLastEventsHolder.theLastTemperatureEvent.equals(theEventId))
           {
            // The previous event is cleared before the new one is set, so at most one temperature
            // event per probe is active. On the first pass the previous value is the Group.kOid
            // start value.
            theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastTemperatureEvent, false));
             theFlexEventGenerator.postEvent(new Event(theEventId, true, new AmbientTemperatureHumidityMessageFormatter(theMessage, aProbeNumber)));
               aLastEventsHolder.theLastTemperatureEvent = theEventId;
           }
       }
       else if(isLowerTemperatureExceeded(theAlarmRegister))
       {
           theEventId = LowerAmbientTemperatureExceeded.kOid;
           theMessage = kLowerTempExceededMsg;

           // Generate lower temp exceeded event only if it is not already set
           if(!aLastEventsHolder.theLastTemperatureEvent.equals(theEventId))
           {
            theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastTemperatureEvent, false));
            theFlexEventGenerator.postEvent(new Event(theEventId, true, new AmbientTemperatureHumidityMessageFormatter(theMessage, aProbeNumber)));
            aLastEventsHolder.theLastTemperatureEvent = theEventId;
           }
       }
       else
       {
           // Return the state to normal only if it previously was different to normal
           if(!aLastEventsHolder.theLastTemperatureEvent.equals(TemperatureNormal.kOid))
           {
            theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastTemperatureEvent, false));
            theFlexEventGenerator.postEvent(new Event(TemperatureNormal.kOid, true, new AmbientTemperatureHumidityMessageFormatter(kTemperatureNormalMsg, aProbeNumber)));
             aLastEventsHolder.theLastTemperatureEvent = TemperatureNormal.kOid;
            }
       }

       // Humidity follows the same rule as temperature: bit 5 (upper) wins over bit 4 (lower) when
       // both are set.
       if(isUpperHumidityExceeded(theAlarmRegister))
       {
           theEventId = UpperHumidityExceeded.kOid;
           theMessage = kUpperHumidityExceededMsg;

           // Generate upper humidity exceeded event only if it is not already set
           if(!aLastEventsHolder.theLastHumidityEvent.equals(theEventId))
           {
               theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastHumidityEvent, false));
               theFlexEventGenerator.postEvent(new Event(theEventId, true, new AmbientTemperatureHumidityMessageFormatter(theMessage, aProbeNumber)));
               aLastEventsHolder.theLastHumidityEvent = theEventId;
           }
       }
       else if(isLowerHumidityExceeded(theAlarmRegister))
       {
           theEventId = LowerHumidityExceeded.kOid;
           theMessage = kLowerHumidityExceededMsg;

           // Generate lower humidity exceeded event only if it is not already set
           if(!aLastEventsHolder.theLastHumidityEvent.equals(theEventId))
           {
               theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastHumidityEvent, false));
               theFlexEventGenerator.postEvent(new Event(theEventId, true, new AmbientTemperatureHumidityMessageFormatter(theMessage, aProbeNumber)));
               aLastEventsHolder.theLastHumidityEvent = theEventId;
           }

       }

       else
       {
           // Return to the normal state only if the previous event is different to this one.
        if(!aLastEventsHolder.theLastHumidityEvent.equals(HumidityNormal.kOid))
        {
            theFlexEventGenerator.postEvent(new Event(aLastEventsHolder.theLastHumidityEvent, false));
            theFlexEventGenerator.postEvent(new Event(HumidityNormal.kOid, true, new AmbientTemperatureHumidityMessageFormatter(kHumidityNormalMsg, aProbeNumber)));
            aLastEventsHolder.theLastHumidityEvent = HumidityNormal.kOid;
        }

       
       }
   }

    
    /**
     * The mask is 2^position, so position 7 gives 128 (0x80) and position 4 gives 16 (0x10). The int
     * register widens to long, and its low bits are unchanged.
     */
    private boolean isBitSet(long anAlarmRegister, long position)
    {
        long mask = new Double(Math.pow(2,position)).longValue();
        return ((anAlarmRegister & mask)==mask) ? true : false;
    }
    
    /**
     * Holds the records of the last environmental events per each probe.
     */
    private class LastAmbientTemperatureHumidity
    {
        ObjectId theLastTemperatureEvent;
        ObjectId theLastHumidityEvent;
        
        LastAmbientTemperatureHumidity()
        {
            // Both fields start at Group.kOid instead of a normal event. When that differs from
            // the real events, the first pass posts each probe's current state, normal included.
            theLastTemperatureEvent = Group.kOid; // Null events
            theLastHumidityEvent = Group.kOid;    // Null events
        }
    };

}
