/*
 * Each execute reads two values, the current and the required load capability, and posts
 * MinimumLoadCapabilityLost or MinimumLoadCapabilityRegained through postChange only when the
 * outcome of their comparison differs from the last run. theLastEvent is the only state kept
 * between runs.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityRegained;
import com.meldevo.m11.ds.powersource.output.CurrentLoadCapability;
import com.meldevo.m11.ds.powersource.output.RequireLoadCapability;

/**
 * Raises MinimumLoadCapabilityLost when the load capability falls below the required one, and
 * MinimumLoadCapabilityRegained when it is back.
 */
public class LoadCapabilityRule extends TransitionRule
{
    /**
     * Starting at Regained means a first reading with enough capability posts nothing.
     */
    private ObjectId theLastEvent = MinimumLoadCapabilityRegained.kOid;

    public LoadCapabilityRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theCurrent = getValue(CurrentLoadCapability.kOid);
        Object theRequired = getValue(RequireLoadCapability.kOid);
        // Both values must be Numbers; if either one is unreadable, the run is skipped and the
        // last event holds.
        if (theCurrent instanceof Number && theRequired instanceof Number)
        {
            // The comparison is done in float, so Integer and Float readings can be mixed; equal
            // values count as regained, for example 40 against 40.
            if (((Number)theCurrent).floatValue() < ((Number)theRequired).floatValue())
                theLastEvent = postChange(theLastEvent, MinimumLoadCapabilityLost.kOid, "MinimumLoadCapabilityLostFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, MinimumLoadCapabilityRegained.kOid, "MinimumLoadCapabilityRegainedFlexEvent");
        }
    }
}
