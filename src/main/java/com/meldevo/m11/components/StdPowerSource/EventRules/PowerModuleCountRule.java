package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;

/**
 * The rule for PowerModuleAdded and PowerModuleRemoved. No data object of this component reads a power module count from the card's pages, so
 * the rule has no state to follow and raises nothing.
 */
public class PowerModuleCountRule extends TransitionRule
{
    public PowerModuleCountRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
    }
}
