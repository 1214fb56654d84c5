/*
 * Turns each active CommunicationLostWhileOnBattery event from one power source into flags for
 * that unit in the shared AggregatorState. It writes the same three flags as
 * CommLostInputEventRule, so for the firing rules this event counts the same as a plain comm loss.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLostWhileOnBattery;

import java.util.Iterator;
import java.util.Vector;

public class CommLostWhileOnBatteryInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(CommunicationLostWhileOnBattery.kOid);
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
    // Inactive events are ignored and change no flag.
    if (anEvent.isActive())
    {
      DEBUG.Trace("CommLostWhileOnBatteryInputEventRule: got an update from PS " + aPS);
      theState.setPowerSourceReported(aPS, true);
      theState.setCommEstablished(aPS, false);
      theState.setNetCommEstablished(aPS, true);
    }
  }
}
