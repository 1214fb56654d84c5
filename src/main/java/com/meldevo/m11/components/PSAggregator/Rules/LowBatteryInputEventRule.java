/*
 * Records a power source's active LowBattery event in the shared AggregatorState.
 * LowBatteryFiringLogicRule reads those flags to decide whether the group as a whole is short of
 * battery.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.LowBattery;

import java.util.Iterator;
import java.util.Vector;

public class LowBatteryInputEventRule implements IEventRule {

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public Iterator getConsumedEvents()
  {
    Vector lEvents = new Vector ();
    lEvents.add(LowBattery.kOid);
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
    if (anEvent.isActive())
    {
      DEBUG.Trace("LowBatteryInputEventRule: got an update from PS " + aPS);
      // Both the low-battery and discharged flags are set for the unit. An inactive event is
      // ignored, so neither flag is cleared here.
      theState.setLowBattery(aPS, true);
      theState.setDischarged(aPS, true);
    }
  }
}
