/*
 * Raises the aggregated OverloadSolved event once no power source is both overloaded and in full
 * communication. It reads the same shared state as the Overload firing rule. It fires only while
 * the last reported state is kOverloaded and cancels that Overload first, so the two rules
 * alternate and neither repeats.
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

public class OverloadSolvedFiringLogicRule implements IRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final String kOverloadSolvedMsg = "OverloadSolvedFlexEvent";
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

		// This test also passes when the overloaded sources are just out of communication, so
		// losing contact with the only overloaded source is enough to fire. For example, overload
		// [T,F] with net [F,T] gives [F,F].
		if (theState.all(activeOverload, false) 
		 && theState.getLastReportedOverloadState() == AggregatorState.kOverloaded)
		{
			DEBUG.Trace("OverloadSolvedFiringLogicRule.calculate(): firing OverloadSolved event ");
			// Last event fired was an Overload.
			// Cancel such an Overload event
			theManager.dispatchEvent(new Event(kOverloadOid, false));
			// Dispatch new OverloadSolved event
			theManager.dispatchEvent(
				new Event(kOverloadSolvedOid, true, new EventMessageFormatter(kOverloadSolvedMsg))
			);
			// Update the internal state (to avoid repeating over and over)
			theState.setLastReportedOverloadState(AggregatorState.kNotOverloaded);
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
