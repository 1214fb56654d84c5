package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;

/**
 * The rule for PowerModuleFailed and PowerModuleOk. No data object of this component reads a power module status from the card's pages, so
 * the rule has no state to follow and raises nothing.
 */
public class PowerModuleStatusRule extends TransitionRule
{
    public PowerModuleStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
    }
}
