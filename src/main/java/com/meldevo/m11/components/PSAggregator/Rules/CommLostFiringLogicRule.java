/*
 * Decides when to raise one combined communication-lost event for the group of power sources,
 * reading the per-unit flags that the comm input event rules write into the shared
 * AggregatorState. calculate fires when the any/all checks find a unit whose comm-established flag
 * is false, while every unit has net comm and has reported. Before raising CommLost it withdraws
 * whichever comm event was last reported. It then stores kCommLost as the last reported state,
 * which blocks a repeat. Both setters must be called before calculate.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;

public class CommLostFiringLogicRule implements IRule {
  private static final String kCommLostMsg = "CommunicationLostFlexEvent";

  private static final ObjectId kCommEstablishedOid = CommunicationEstablished.kOid;
  private static final ObjectId kCommLostOid = CommunicationLost.kOid;
  private static final ObjectId kNetCommLostOid = NetCommunicationLost.kOid;

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public void calculate()
  {
    // last reported comm state 2 means comm lost has already been reported
    if (theState.any(theState.getCommEstablished(), false) &&
        theState.all(theState.getNetCommEstablished(), true) &&
        theState.all(theState.getPowerSourceReported(), true) &&
        theState.getLastReportedCommState() != AggregatorState.kCommLost)
    {
      DEBUG.Trace("CommLostFiringLogicRule.calculate(): firing CommLost event ");
      // The earlier comm event is re-sent as inactive (false) to clear it. If the last state is
      // neither established nor net-lost, nothing is cleared and only CommLost is sent.
      if (theState.getLastReportedCommState() == AggregatorState.kCommEstablished)
        theManager.dispatchEvent(new Event(kCommEstablishedOid, false));
      else if (theState.getLastReportedCommState() == AggregatorState.kNetCommLost)
        theManager.dispatchEvent(new Event(kNetCommLostOid, false));

      theManager.dispatchEvent(new Event(kCommLostOid, true, new EventMessageFormatter(kCommLostMsg)));
      // Storing kCommLost makes the last test in the condition fail on later calls. The event
      // fires again only after another rule changes the last reported state.
      theState.setLastReportedCommState(AggregatorState.kCommLost);
    }
  }

  public void setAggregatorState(AggregatorState aState)
  {
    theState = aState;
  }

  public void setEventAggregatorRuleManager(EventAggregatorRuleManager theManager)
  {
    this.theManager = theManager;
  }

}
