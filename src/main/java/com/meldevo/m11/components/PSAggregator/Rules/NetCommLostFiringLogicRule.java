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

/**
 * Raises one aggregated NetCommLost event for all power sources and retracts whichever comm event
 * was reported before it.
 */
public class NetCommLostFiringLogicRule implements IRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final String kNetCommLostMsg = "NetworkCommunicationLostFlexEvent";
	private static final ObjectId kCommEstablishedOid = CommunicationEstablished.kOid;
	private static final ObjectId kCommLostOid = CommunicationLost.kOid;
	private static final ObjectId kNetCommLostOid = NetCommunicationLost.kOid;

	/*-----------------------------------------------------------------
	 * IRule implementation
	 *-----------------------------------------------------------------*/
	public void calculate()
	{
		// Fires when at least one PS has net comm false and every PS has reported. It also
		// requires that NetCommLost (state 3) is not already the last reported state, so repeated
		// calculate() calls do not fire again.
		if (theState.any(theState.getNetCommEstablished(), false) 
		 && theState.all(theState.getPowerSourceReported(), true)
		 && theState.getLastReportedCommState() != AggregatorState.kNetCommLost)
		{
			DEBUG.Trace("NetCommLostFiringLogicRule.calculate(): firing NetCommLost event ");
			// A CommEstablished reported earlier (state 1) is cancelled before the new event goes
			// out, so the cancel always precedes it.
			if (theState.getLastReportedCommState() == AggregatorState.kCommEstablished) {
				// Last event fired was a CommEstablished
				// Cancel such a CommEstablished event
				theManager.dispatchEvent(new Event(kCommEstablishedOid, false));
			} else if (theState.getLastReportedCommState() == AggregatorState.kCommLost) {
				// Cancel a CommLost event
				theManager.dispatchEvent(new Event(kCommLostOid, false));
			}
			// Dispatch new NetCommLost event
			theManager.dispatchEvent(new Event(kNetCommLostOid, true, new EventMessageFormatter(kNetCommLostMsg)));
			// Update the internal state (to avoid repeating over and over)
			theState.setLastReportedCommState(AggregatorState.kNetCommLost);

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
