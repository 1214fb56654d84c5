/*
 * Combines two readings: PowerSourceTurnOffPending and, only while it is true,
 * PowerSourceTurnOffTime. Changes go through postChange, with theLastEvent kept between runs.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnedOff;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnedOn;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffTime;

/**
 * Raises PowerSourceTurnedOff when a pending turn-off has run its time down to 0, and
 * PowerSourceTurnedOn once no turn-off is pending any more.
 */
public class PowerSourceTurnedOffRule extends TransitionRule
{
    /**
     * Starting at TurnedOn means a first reading with no turn-off pending posts nothing.
     */
    private ObjectId theLastEvent = PowerSourceTurnedOn.kOid;

    public PowerSourceTurnedOffRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object thePending = getValue(PowerSourceTurnOffPending.kOid);
        // An unreadable pending flag skips the whole run.
        if (!(thePending instanceof Boolean))
            return;
        // While a turn-off is pending, only an Integer time of 0 posts TurnedOff; any other time,
        // or an unreadable one, changes nothing. For example, pending with a time of 30 keeps
        // TurnedOn until the time reads 0.
        if (!((Boolean)thePending).booleanValue())
            theLastEvent = postChange(theLastEvent, PowerSourceTurnedOn.kOid, "PowerSourceTurnedOnEvent");
        else if (Integer.valueOf(0).equals(getValue(PowerSourceTurnOffTime.kOid)))
            theLastEvent = postChange(theLastEvent, PowerSourceTurnedOff.kOid, "PowerSourceTurnedOffEvent");
    }
}
