package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IRule;

/**
 * This rule is responsible for the RequiredUnits state. Based on
 * the systems total load, and the load capacity each unit can support.
 *
 * @see AggregatorState#setUnitsRequiredForLoad(int)
 */
public class RequiredUnitsStateUpdateRule implements IRule
{

    private static final int kMaxLoadPerUnit = 100;

    private EventAggregatorRuleManager    theManager;
    private AggregatorState               theState;

    public RequiredUnitsStateUpdateRule()
    {
    }

    public void calculate()
    {
        //divide the total load by the max load a unit can carry (100),
        //rounding up any remainder
        int totalLoad = theState.getTotalLoad();
        // Integer division truncates, so a remainder adds one unit. For example, 250 gives 2 plus
        // one, which is 3; 200 gives exactly 2; 0 gives 0.
        int requiredUnits = (totalLoad/kMaxLoadPerUnit);
        if(totalLoad%kMaxLoadPerUnit != 0 )
            requiredUnits++;
        theState.setUnitsRequiredForLoad(requiredUnits);
    }

    public void setAggregatorState( AggregatorState theState ) {
        this.theState = theState;
    }
    public void setEventAggregatorRuleManager( EventAggregatorRuleManager theManager ) {
        this.theManager=theManager;
    }


}
