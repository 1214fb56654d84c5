/*
 * Checks two temperature probes on each execute through TransitionRule.checkRange, which reads a
 * probe's high and low violation flags and posts the out-of-range event when either flag is true,
 * and the in-range event otherwise. Each probe keeps its own last event, so one probe's change
 * never ends the other's. The message id is built as prefix, probe, then "FlexEvent", giving for
 * example "TempInRangeProbe2FlexEvent".
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.environment.probes.HiTempViolationProbe1;
import com.meldevo.m11.ds.environment.probes.HiTempViolationProbe2;
import com.meldevo.m11.ds.environment.probes.LowTempViolationProbe1;
import com.meldevo.m11.ds.environment.probes.LowTempViolationProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe2;

/**
 * Raises TempOutOfRangeProbeN when probe N measures a temp above or below its limits, and
 * TempInRangeProbeN when it is back within them.
 */
public class TempProbeStateRule extends TransitionRule
{
    /**
     * Both probes start in range, so a first in-range reading posts nothing.
     */
    private ObjectId theLastEventProbe1 = TempInRangeProbe1.kOid;
    private ObjectId theLastEventProbe2 = TempInRangeProbe2.kOid;

    public TempProbeStateRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // If either flag of probe 1 is unreadable, checkRange returns the last event unchanged and
        // posts nothing.
        theLastEventProbe1 = checkRange(theLastEventProbe1, HiTempViolationProbe1.kOid, LowTempViolationProbe1.kOid,
            TempOutOfRangeProbe1.kOid, TempInRangeProbe1.kOid,
            "TempOutOfRange", "TempInRange", "Probe1");
        theLastEventProbe2 = checkRange(theLastEventProbe2, HiTempViolationProbe2.kOid, LowTempViolationProbe2.kOid,
            TempOutOfRangeProbe2.kOid, TempInRangeProbe2.kOid,
            "TempOutOfRange", "TempInRange", "Probe2");
    }
}
