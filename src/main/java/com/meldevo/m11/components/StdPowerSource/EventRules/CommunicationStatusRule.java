package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.EventMessageFormatter;
import com.meldevo.m11.components.StdPowerSource.IEventRule;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLostWhileOnBattery;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;
import com.meldevo.m11.ds.powersource.communication.CommunicationStatus;
import com.meldevo.m11.ds.powersource.output.OutputState;

/**
 * This class provides methods for checking whether PowerSource has lost communication with
 * 1) UPS 2) Net, 3) On Battery.
 * Implements IEventRule.
 */
public class CommunicationStatusRule implements IEventRule
{
    private static final String kCommLostMsg = "CommunicationLostFlexEvent";
    private static final String kCommLostWhileOnBattMsg = "CommunicationLostWhileOnBattFlexEvent";
    private static final String kCommEstablishedMsg = "CommunicationEstablishedFlexEvent";
    private static final String kNetCommLostMsg = "NetworkCommunicationLostFlexEvent";

    protected IDataSource                       theDataSource;
    protected FlexEventGenerator                theFlexEventGenerator;
    private ObjectId                        theLastEvent;

    /**
     * Output state 2 means on battery. Both fields start at 0, so nothing counts as on battery
     * until a read succeeds.
     */
    private int                             theOutputState = 0;
    private int                             theLastOutputState = 0;

    /**
     * Constructor.
     *
     * @param aDataSource
     * @param aFlexEventGenerator
     */
    public CommunicationStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        theDataSource = aDataSource;
        theFlexEventGenerator = aFlexEventGenerator;
        theLastEvent = null;
    }

    /**
     * Checks:
     * 1) whether UPS Communication is lost, if yes, generate
     *    kCommLostMsg event, or kCommLostWhileOnBattMsg if the output state is on battery.
     * 2) whether network communication is lost. If it is, generate an event.
     * 3) when UPS Communication is restored, generate kCommEstablishedMsg event.
     */
    public void execute()
    {
        ObjectId theEventId = null;
        String theEventDescription = null;

        GetResult theSignalStatusResult;

        try
        {
            theSignalStatusResult = theDataSource.get(CommunicationStatus.kOid);
            Object dataValue = theSignalStatusResult.getValue();
            if(dataValue instanceof Integer)
            {
                Integer theCommunicationStatus = (Integer)dataValue;

                // Get the output state first. If there is an error then
                // use the output state from last time for this check
                // A UPS that the card cannot reach makes this read throw, which is such an error
                try
                {
                    theSignalStatusResult = theDataSource.get(OutputState.kOid);
                }
                catch(CommunicationException outputStateException)
                {
                    theSignalStatusResult = new GetResult();
                    theSignalStatusResult.setError();
                }
                // On an error both fields are left as they were, so the check below reuses the
                // last good readings.
                if(!theSignalStatusResult.hasError())
                {
                    Integer currentOutputState = (Integer)theSignalStatusResult.getValue();
                    theLastOutputState = theOutputState;
                    theOutputState = currentOutputState.intValue();
                }

                // Status 2 means communication lost, output state 2 means on battery
                if(theCommunicationStatus.intValue() == 2)
                {
                    // The previous reading is checked too, so loss is still reported as on battery
                    // when the output left battery state on this same read.
                    if(theLastOutputState == OutputState.kOnBattery || theOutputState == OutputState.kOnBattery)
                    {
                        theEventId = CommunicationLostWhileOnBattery.kOid;
                        theEventDescription = kCommLostWhileOnBattMsg;
                    }
                    else
                    {
                        theEventId = CommunicationLost.kOid;
                        theEventDescription = kCommLostMsg;
                    }
                }
                else if(theCommunicationStatus.intValue() == 1)
                {
                    // Status 1 means communication established; any other status value leaves
                    // theEventId null.
                    theEventId = CommunicationEstablished.kOid;
                    theEventDescription = kCommEstablishedMsg;
                }
                // An event is posted only on a change of state, and none while no event is chosen.
                // The previous event is cleared first, so one of these events is active at a time.
                if(theEventId != null && (theLastEvent == null || !theLastEvent.equals(theEventId)))
                {
                    if(theLastEvent != null)
                    {
                        theFlexEventGenerator.postEvent(new Event(theLastEvent, false));
                    }
                    theFlexEventGenerator.postEvent(new Event(theEventId, true, new EventMessageFormatter(theEventDescription)));
                    theLastEvent = theEventId;
                }
            }
            else
            {
                // A value that is not an Integer, null included, is treated as communication lost.
                ObjectId commLost = CommunicationLost.kOid;
                String   commLostMsg = kCommLostMsg;
                if(theLastEvent == null || (commLost != null && !theLastEvent.equals(commLost)))
                {
                    theFlexEventGenerator.postEvent(new Event(theLastEvent, false));
                    theFlexEventGenerator.postEvent(new Event(commLost, true, new EventMessageFormatter(commLostMsg)));
                    theLastEvent = commLost;
                }


            }
        }
        catch(CommunicationException commException)
        {
            // Catch the inability to communicate with the data source as well
            ObjectId commLost = NetCommunicationLost.kOid;
            // Failure to reach the data source maps to NetCommunicationLost. This catch comes
            // before the general one, which maps every other exception to CommunicationLost.
            String   commLostMsg = kNetCommLostMsg;
            if(theLastEvent == null || (commLost != null && !theLastEvent.equals(commLost)))
            {
                theFlexEventGenerator.postEvent(new Event(theLastEvent, false));
                theFlexEventGenerator.postEvent(new Event(commLost, true, new EventMessageFormatter(commLostMsg)));
                theLastEvent = commLost;
            }
        }
        catch(Exception exception)
        {
            // This also covers a failed cast or a null value when reading OutputState. Those are
            // reported as plain CommunicationLost, not as loss on battery.
            ObjectId commLost = CommunicationLost.kOid;
            String   commLostMsg = kCommLostMsg;
            if(theLastEvent == null || (commLost != null && !theLastEvent.equals(commLost)))
            {
                theFlexEventGenerator.postEvent(new Event(theLastEvent, false));
                theFlexEventGenerator.postEvent(new Event(commLost, true, new EventMessageFormatter(commLostMsg)));
                theLastEvent = commLost;
            }
        }
    }



}
