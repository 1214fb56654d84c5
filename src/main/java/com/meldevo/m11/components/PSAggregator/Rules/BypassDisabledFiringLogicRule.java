/*
 * Announces that bypass has ended for the aggregate once no unit is reported on bypass. calculate
 * combines the on-bypass array with the net and serial communication arrays through theState.and.
 * It fires only when theState.all finds the combined array entirely false and the last reported
 * bypass state is kBypassEnabled. It then withdraws BypassEnabled, asserts BypassDisabled and
 * records kBypassDisabled, which BypassEnabledFiringLogicRule checks for when it fires.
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

public class BypassDisabledFiringLogicRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
    private static final ObjectId kBypassEnabledOid = BypassEnabled.kOid;
    private static final ObjectId kBypassDisabledOid = BypassDisabled.kOid;
    private static final String kBypassDisabledMsg = "BypassDisabledFlexEvent";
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

        // fire internal event for BypassDisabled
        if ( theState.all(combinedStates, false) && 
             theState.getLastReportedBypassState() == AggregatorState.kBypassEnabled)
        {
            DEBUG.Trace("BypassDisabledFiringLogicRule.calculate(): firing BypassDisabled event ");
            // Dispatch BypassEnabled inactive.
            theManager.dispatchEvent(new Event(kBypassEnabledOid,false));
            // Dispatch BypassDisabled active.
            theManager.dispatchEvent(new Event(kBypassDisabledOid,true, new EventMessageFormatter(kBypassDisabledMsg)));
            
            // Recorded after both dispatches; without it, each calculate would resend the pair for
            // as long as no unit is on bypass.
            theState.setLastReportedBypassState(AggregatorState.kBypassDisabled);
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
