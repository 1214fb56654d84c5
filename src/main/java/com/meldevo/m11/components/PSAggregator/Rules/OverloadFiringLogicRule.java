/*
 * Raises the aggregated Overload event when at least one power source is overloaded and has both
 * comm flags set. All inputs come from the shared AggregatorState that the input rules fill. The
 * last reported overload state, also kept there, makes repeated calculate calls fire only once per
 * transition. The OverloadSolved firing rule moves that state back.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;

public class OverloadFiringLogicRule implements IRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final String kOverloadMsg = "OverloadFlexEvent";
	private static final ObjectId kOverloadOid = Overload.kOid;
	private static final ObjectId kOverloadSolvedOid = OverloadSolved.kOid;

	/*-----------------------------------------------------------------
	 * IRule implementation
	 *-----------------------------------------------------------------*/
	public void calculate()
	{
		boolean[] commEstablished = theState.getCommEstablished();
		boolean[] netCommEstablished = theState.getNetCommEstablished();
		boolean[] overloaded = theState.getOverload();

		// See if overload is active in any PS
		boolean[] activeOverload = 
			theState.and(theState.and(overloaded, netCommEstablished), commEstablished);
		// A source counts only if overload, netCommEstablished and commEstablished are all true,
		// so an overloaded source whose link is down is ignored. For example, overload [T,T], net
		// [T,F] and comm [T,T] give [T,F], and the rule fires.
		if (theState.any(activeOverload, true) 
		 && theState.getLastReportedOverloadState() != AggregatorState.kOverloaded)
		{
			DEBUG.Trace("OverloadFiringLogicRule.calculate(): firing Overload event ");
			// A previous OverloadSolved is first cleared by an inactive event with the same id.
			// From any other last state, only the new Overload is sent.
			if (theState.getLastReportedOverloadState() == AggregatorState.kNotOverloaded) {
				// Last event fired was an OverloadSolved.
				// Cancel such an OverloadSolved event
				theManager.dispatchEvent(new Event(kOverloadSolvedOid, false));
			}
			// Dispatch new Overload event
			theManager.dispatchEvent(
				new Event(kOverloadOid, true, new EventMessageFormatter(kOverloadMsg))
			);
			// Update the internal state (to avoid repeating over and over)
			theState.setLastReportedOverloadState(AggregatorState.kOverloaded);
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
