/*
 * Clears a power source's hot standby flag in the shared AggregatorState when it reports an active
 * SilconSwitchedOffStandby event. This undoes what EnterHotStandbyInputEventRule sets.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.SilconSwitchedOffStandby;

import java.util.Iterator;
import java.util.Vector;

public class LeaveHotStandbyInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(SilconSwitchedOffStandby.kOid);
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
    // Only the active form of the event clears the flag. An inactive SilconSwitchedOffStandby
    // changes nothing.
    if (anEvent.isActive())
    {
      DEBUG.Trace("LeaveHotStandbyInputEventRule: got an update from PS " + aPS);
      theState.setHotStandby(aPS, false);
    }
  }
}
