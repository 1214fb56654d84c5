package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IRule;

/**
 * This rule is responsible for updating the SystemRedundancy state.
 * The redundancy state depends on the amount of power units necessary to support the
 * system total load (RequiredUnits), and the amount of power sources available to power the load.
 *
 * @see AggregatorState#setSystemRedundacyState(int)
 */
public class SystemRedundancyStateUpdateRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;

    public SystemRedundancyStateUpdateRule()
    {
    }

    public void calculate()
    {
        // Uses whatever required count is currently stored, so the redundancy state is only
        // current once the required-units value has been updated.
        int unitsRequiredCount = theState.getUnitsRequiredForLoad();
        int availUnitsCount = 0;
        boolean[] availableToPowerLoad = theState.getAvailableToPowerLoad();
        for( int i=0; i<availableToPowerLoad.length; i++ )
        {
            if( availableToPowerLoad[i] ) availUnitsCount++;
        }

        // 1 when enough units are available for the load, otherwise 2
        int redundancyState;
        // The comparison is >=, so an exact match counts as enough. For example, 3 required with 3
        // available gives 1, and with 2 available gives 2. A required count of 0 always gives 1.
        if( availUnitsCount >= unitsRequiredCount )
            {redundancyState = 1;}
        else
            {redundancyState = 2;}

        theState.setSystemRedundacyState( redundancyState );

    }

    public void setAggregatorState( AggregatorState theState ) {
        this.theState = theState;
    }
    public void setEventAggregatorRuleManager( EventAggregatorRuleManager theManager ) {
        this.theManager=theManager;
    }

}
