/*
 * Recomputes, for each power source index, whether that unit can be counted on to power the load,
 * and writes the flag back into the shared AggregatorState. calculate reads the per-unit status
 * arrays from the state. The battery firing rules in this package then read the
 * available-to-power-load array to count usable units. setAggregatorState must be called before
 * calculate, or calculate throws NullPointerException.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;

public class AvailableUnitsStateUpdateRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
/*
* @see com.meldevo.m11.components.PSAggregator.IRule#calculate()
*/
public void calculate()
    {
        
        // A power source with low battery, lost communication, overload, etc.
        // is marked as not available to power the load.
        boolean commState[] = theState.getCommEstablished();
        boolean powerSourceReported[] = theState.getPowerSourceReported();
        boolean netCommState[] = theState.getNetCommEstablished();
        boolean lowBattery[] = theState.getLowBattery();
        boolean internalTemp[] = theState.getInternalTempOK();
        boolean overload[] = theState.getOverload();
        boolean powerSourceUnitOff[] = theState.getPowerSourceOff();
        // The loop bound comes from the reported array, so every other array read above must have
        // at least as many entries, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < powerSourceReported.length; i++)
        {                
            // Communication failures count only for a unit that has reported. Example: a unit with
            // commState and netCommState false but powerSourceReported false, battery not low,
            // temperature OK, not off and not overloaded is still marked available. Any one of low
            // battery, bad temperature, off or overload marks a unit unavailable whether or not it
            // has reported.
            if ((!commState[i] && powerSourceReported[i]) || 
                (!netCommState[i] && powerSourceReported[i]) || 
                lowBattery[i] ||                    
                !internalTemp[i] || 
                powerSourceUnitOff[i] || 
                overload[i]
                ) 
            {
                theState.setAvailableToPowerLoad(i, false);
            } else {
                theState.setAvailableToPowerLoad(i, true);                
            }
        }
        
        DEBUG.Trace("AvailableUnitsStateUpdateRule .calculate(): Recalculated");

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
