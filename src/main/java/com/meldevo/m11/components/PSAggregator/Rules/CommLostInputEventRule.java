/*
 * Turns each active CommunicationLost event from one power source into flags for that unit in the
 * shared AggregatorState. It dispatches nothing itself: CommLostFiringLogicRule reads these flags
 * and decides whether to fire.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;

import java.util.Iterator;
import java.util.Vector;

public class CommLostInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(CommunicationLost.kOid);
    return lEvents.iterator();
  }

  public void setAggregatorState(AggregatorState aState)
  {
    theState = aState;
  }

  public void setEventAggregatorRuleManager(EventAggregatorRuleManager theManager)
  {
    this.theManager = theManager;
  }

  public void update(Event anEvent, int aPS)
  {
    // Inactive events are ignored, so they leave all of this unit's flags as they were.
    if (anEvent.isActive())
    {
      DEBUG.Trace("CommLostInputEventRule: got an update from PS " + aPS);
      // Reported, comm lost but net comm still up is the combination that CommLostFiringLogicRule
      // tests for.
      theState.setPowerSourceReported(aPS, true);
      theState.setCommEstablished(aPS, false);
      theState.setNetCommEstablished(aPS, true);
    }
  }

}
