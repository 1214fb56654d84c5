/*
 * Follows the boolean PowerSourceTurnOffPending with TransitionRule.postState, which posts
 * PowerSourceTurnOffInitiated as started when the flag turns true and as ended when it turns
 * false. thePending remembers the last flag between runs.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnOffInitiated;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending;

/**
 * Raises PowerSourceTurnOffInitiated while the card has a turn-off of the power source pending.
 */
public class PowerSourceTurnOffInitiatedRule extends TransitionRule
{
    /**
     * Defaults to false, so a first reading of false posts nothing.
     */
    private boolean thePending;

    public PowerSourceTurnOffInitiatedRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(PowerSourceTurnOffPending.kOid);
        // A non-Boolean or unreadable value leaves thePending unchanged and posts nothing.
        if (theValue instanceof Boolean)
            thePending = postState(thePending, ((Boolean)theValue).booleanValue(), PowerSourceTurnOffInitiated.kOid, "PowerSourceTurnOffInitiatedEvent");
    }
}
