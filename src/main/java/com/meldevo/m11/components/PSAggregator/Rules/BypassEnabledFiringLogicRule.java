/*
 * Announces that the aggregate has gone onto bypass as soon as any unit is reported on bypass.
 * calculate combines the on-bypass array with the net and serial communication arrays through
 * theState.and. It fires when theState.any finds a true entry and the last reported bypass state
 * is not already kBypassEnabled. It withdraws BypassDisabled if that was the last report, asserts
 * BypassEnabled and records kBypassEnabled, so BypassDisabledFiringLogicRule can later fire the
 * reverse transition.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassDisabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassEnabled;

public class BypassEnabledFiringLogicRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
    private static final ObjectId kBypassEnabledOid = BypassEnabled.kOid;
    private static final ObjectId kBypassDisabledOid = BypassDisabled.kOid;
    
    private static final String kBypassEnabledMsg = "BypassEnabledFlexEvent";
    
/*
* @see com.meldevo.m11.components.PSAggregator.IRule#calculate()
*/
public void calculate()
    {
        boolean onBypassState[] = theState.getOnBypass();
        boolean commState[] = theState.getCommEstablished();
        boolean netCommState[] = theState.getNetCommEstablished();
        
        // The state of the unit is irrelevant if we cannot communicate to it effectively.
        boolean combinedStates[] = theState.and(theState.and(onBypassState, netCommState), commState);

        // fire internal event for BES
        if ( theState.any(combinedStates, true) && 
             theState.getLastReportedBypassState() != AggregatorState.kBypassEnabled)
        {
            DEBUG.Trace("BypassEnabledFiringLogicRule.calculate(): firing BypassEnabled event ");
            // Dispatch BypassDisabled inactive.
            if (theState.getLastReportedBypassState() == AggregatorState.kBypassDisabled)
            {
                theManager.dispatchEvent(new Event(kBypassDisabledOid,false));
            }
            // Dispatch BES active.
            theManager.dispatchEvent(new Event(kBypassEnabledOid,true, new EventMessageFormatter(kBypassEnabledMsg)));
            
            theState.setLastReportedBypassState(AggregatorState.kBypassEnabled);
        }
    }

    /* (non-Javadoc)
     * @see com.meldevo.m11.components.PSAggregator.IRule#setAggregatorState(com.meldevo.m11.components.PSAggregator.AggregatorState)
     */
    public void setAggregatorState(AggregatorState state)
    {
        theState = state;
    }

    /* (non-Javadoc)
     * @see com.meldevo.m11.components.PSAggregator.IRule#setEventAggregatorRuleManager(com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager)
     */
    public void setEventAggregatorRuleManager(EventAggregatorRuleManager ruleManager)
    {
        theManager = ruleManager;
    }

}
