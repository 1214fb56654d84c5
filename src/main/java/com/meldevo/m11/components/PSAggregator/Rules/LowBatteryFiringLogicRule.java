/*
 * Decides when to raise one combined low-battery event for the group. It compares the number of
 * units needed for the load with the number of available units that are not on low battery. The
 * event fires only when that count falls short and at least one unit reports low battery. It fires
 * once, guarded by the last reported low-battery state in AggregatorState.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.LowBattery;

public class LowBatteryFiringLogicRule implements IRule {
  private static final String kLowBatteryMsg = "LowBatteryFlexEvent";
  private static final ObjectId kLowBatteryOid = LowBattery.kOid;

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public void calculate()
  {
    int lRequiredUnits = theState.getUnitsRequiredForLoad();
    boolean[] lAPS = theState.getAvailableToPowerLoad();
    boolean[] lLB = theState.getLowBattery();

    // count the units that can power the load without a low battery
    int lLBpos = 0;
    // The loop runs over the availability array, so the low-battery array must be at least as
    // long.
    for (int lPS = 0; lPS < lAPS.length; lPS++)
    {
      if (lAPS[lPS] && !lLB[lPS]) ++lLBpos;
    }

    // With 2 units required, three available and two of them on low battery, lLBpos is 1, which is
    // less than 2. The event fires if it was not already reported. With only one on low battery,
    // lLBpos is 2 and nothing fires.
    if (lRequiredUnits > lLBpos &&
        theState.any(lLB, true) &&
        theState.getLastReportedLowBatteryState() == AggregatorState.kLowBatteryNotReported)
    {
      DEBUG.Trace("LowBatteryFiringLogicRule.calculate(): firing LowBattery event ");
      theManager.dispatchEvent(new Event(kLowBatteryOid, true, new EventMessageFormatter(kLowBatteryMsg)));
      // Marking it reported stops further firing until another rule resets the state to
      // kLowBatteryNotReported.
      theState.setLastReportedLowBatteryState(AggregatorState.kLowBatteryReported);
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
