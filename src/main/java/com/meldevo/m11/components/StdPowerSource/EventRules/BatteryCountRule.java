package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;

/**
 * The rule for BatteryAdded and BatteryRemoved. No data object of this component reads a battery count from the card's pages, so
 * the rule has no state to follow and raises nothing.
 */
public class BatteryCountRule extends TransitionRule
{
    public BatteryCountRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
    }
}
