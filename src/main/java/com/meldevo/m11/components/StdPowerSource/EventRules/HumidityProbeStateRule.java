/*
 * Checks two humidity probes on each execute through TransitionRule.checkRange, which reads a
 * probe's high and low violation flags and posts the out-of-range event when either flag is true,
 * and the in-range event otherwise. Each probe keeps its own last event, so a change on one probe
 * never ends the other probe's event. The message id is built as prefix, probe, then "FlexEvent",
 * giving for example "HumidityOutOfRangeProbe1FlexEvent".
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.environment.probes.HiHumidityViolationProbe1;
import com.meldevo.m11.ds.environment.probes.HiHumidityViolationProbe2;
import com.meldevo.m11.ds.environment.probes.LowHumidityViolationProbe1;
import com.meldevo.m11.ds.environment.probes.LowHumidityViolationProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe2;

/**
 * Raises HumidityOutOfRangeProbeN when probe N measures a humidity above or below its limits, and
 * HumidityInRangeProbeN when it is back within them.
 */
public class HumidityProbeStateRule extends TransitionRule
{
    /**
     * Both probes start in range, so a first in-range reading posts nothing.
     */
    private ObjectId theLastEventProbe1 = HumidityInRangeProbe1.kOid;
    private ObjectId theLastEventProbe2 = HumidityInRangeProbe2.kOid;

    public HumidityProbeStateRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // If either flag of probe 1 is unreadable, checkRange returns the last event unchanged and
        // posts nothing for that probe.
        theLastEventProbe1 = checkRange(theLastEventProbe1, HiHumidityViolationProbe1.kOid, LowHumidityViolationProbe1.kOid,
            HumidityOutOfRangeProbe1.kOid, HumidityInRangeProbe1.kOid,
            "HumidityOutOfRange", "HumidityInRange", "Probe1");
        theLastEventProbe2 = checkRange(theLastEventProbe2, HiHumidityViolationProbe2.kOid, LowHumidityViolationProbe2.kOid,
            HumidityOutOfRangeProbe2.kOid, HumidityInRangeProbe2.kOid,
            "HumidityOutOfRange", "HumidityInRange", "Probe2");
    }
}
