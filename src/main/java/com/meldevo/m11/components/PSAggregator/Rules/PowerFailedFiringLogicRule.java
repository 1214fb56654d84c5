/*
 * Raises the aggregated PowerFailed event when at least one power source is on battery, in full
 * communication and not on hot standby, using flags gathered in the shared AggregatorState. The
 * last reported battery state kept there controls firing. Repeated calculate calls therefore send
 * one PowerFailed until that state goes back to kOnline or kLineNoReport.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;

public class PowerFailedFiringLogicRule implements IRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final String kOnBatteryMsg = "PowerFailedFlexEvent";
	private static final ObjectId kPowerFailedOid = PowerFailed.kOid;
	private static final ObjectId kPowerRestoredOid = PowerRestored.kOid;

	/*-----------------------------------------------------------------
	 * IRule implementation
	 *-----------------------------------------------------------------*/
	public void calculate()
	{
		boolean[] batteries = theState.getOnBattery();
		boolean[] hotStandbys = theState.getHotStandby();
		boolean[] commEstablished = theState.getCommEstablished();
		boolean[] netCommEstablished = theState.getNetCommEstablished();

		// See if PowerFailed fires in any PS (except for the ones on hot-standby
		// and not com-ready).
		boolean[] failedOnBattery = 
			theState.and(theState.and(batteries, netCommEstablished), commEstablished);
		// Hot-standby sources are removed after the comm filter. For example, battery [T,T], both
		// comm flags [T,T] and hotStandby [T,F] leave [F,T], so the second source alone makes the
		// rule fire.
		boolean[] failedNotStandby = theState.and(failedOnBattery, theState.not(hotStandbys));
		// The rule fires only when the last state is kOnline or kLineNoReport. With kOnBattery or
		// any other value, nothing is sent.
		if (theState.any(failedNotStandby, true) 
		 && (theState.getLastReportedBatteryState() == AggregatorState.kOnline
		  || theState.getLastReportedBatteryState() == AggregatorState.kLineNoReport))
		{
			DEBUG.Trace("PowerFailedFiringLogicRule.calculate(): firing PowerFailed event ");
			// A PowerRestored is cancelled only when the last state is kOnline. From
			// kLineNoReport, only the new PowerFailed is sent.
			if (theState.getLastReportedBatteryState() == AggregatorState.kOnline) {
				// Last event fired was a PowerRestored. Cancel it.
				theManager.dispatchEvent(new Event(kPowerRestoredOid, false));
			}
			// Now dispatch the new PowerFailed event
			theManager.dispatchEvent(
				new Event(kPowerFailedOid, true, new EventMessageFormatter(kOnBatteryMsg))
			);
			// Update the internal state (to avoid repeating over and over)
			theState.setLastReportedBatteryState(AggregatorState.kOnBattery);
		}
	}

	public void setAggregatorState(AggregatorState state)
	{
		theState = state;
	}

	public void setEventAggregatorRuleManager(EventAggregatorRuleManager mgr)
	{
		theManager = mgr;
	}
	
}
