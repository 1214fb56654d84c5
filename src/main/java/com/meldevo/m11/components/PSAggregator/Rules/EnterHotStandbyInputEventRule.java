/*
 * Marks a power source as being in hot standby in the shared AggregatorState when it reports an
 * active SilconSwitchedIntoStandby event. LeaveHotStandbyInputEventRule clears the same flag.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.SilconSwitchedIntoStandby;

import java.util.Iterator;
import java.util.Vector;

public class EnterHotStandbyInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(SilconSwitchedIntoStandby.kOid);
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
    // Inactive events are ignored. Leaving standby is set only by the separate
    // SilconSwitchedOffStandby event.
    if (anEvent.isActive())
    {
      DEBUG.Trace("EnterHotStandbyInputEventRule: got an update from PS " + aPS);
      theState.setHotStandby(aPS, true);
    }
  }

}
