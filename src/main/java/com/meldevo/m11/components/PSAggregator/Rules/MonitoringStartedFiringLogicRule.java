/*
 * Raises one MonitoringStarted event for the group. It fires only when the all check finds the
 * monitoring-started flag set for every unit and the event has not yet been reported. The event
 * text comes from AggregatorState, and the reported flag stored afterwards stops any repeat.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.components.PSAggregator.RawFormatter;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;

public class MonitoringStartedFiringLogicRule implements IRule {

  private static final ObjectId kMonitoringStartedOid = MonitoringStarted.kOid;

  private EventAggregatorRuleManager theManager;
  private AggregatorState theState;

  public void calculate()
  {
    if (theState.all(theState.getMonitoringStarted(), true) &&
        ! theState.getMonitoringStartedReportedState())
    {
      DEBUG.Trace("MonitoringStartedFiringLogicRule.calculate(): firing MonitoringStarted event ");
      theManager.dispatchEvent(new Event(kMonitoringStartedOid, true,
                                         new RawFormatter(theState.getMonitoringStartedText())));
      // Once this is true, calculate never fires again unless another rule sets the flag back to
      // false.
      theState.setMonitoringStartedReportedState(true);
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
