/*
 * Follows the environment communication status on each run of execute. kCommEstablished is passed
 * to TransitionRule's postChange as EnvironmentCommunicationEstablished, and kCommLost as
 * EnvironmentCommunicationLost. The returned event id is kept in theLastEvent.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.environment.EnvironmentCommunicationStatus;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationLost;

/**
 * Raises EnvironmentCommunicationEstablished when the environment monitor answers and
 * EnvironmentCommunicationLost when it stops answering. A monitor that has not answered since the
 * start raises nothing.
 */
public class EnvironmentCommunicationStatusRule extends TransitionRule
{
    /**
     * Starts null, unlike the other rules, so the first event id handed to postChange is compared
     * with no earlier event.
     */
    private ObjectId theLastEvent;

    public EnvironmentCommunicationStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(EnvironmentCommunicationStatus.kOid);
        // A value that is not an Integer ends the run with theLastEvent unchanged.
        if (!(theValue instanceof Integer))
            return;
        int theStatus = ((Integer)theValue).intValue();
        // Only the two named constants lead to a call. Any other status, such as
        // kNoCommSinceLastReboot, leaves theLastEvent as it was and passes nothing to postChange.
        if (theStatus == EnvironmentCommunicationStatus.kCommEstablished)
            theLastEvent = postChange(theLastEvent, EnvironmentCommunicationEstablished.kOid, "EnvironmentCommunicationEstablishedFlexEvent");
        else if (theStatus == EnvironmentCommunicationStatus.kCommLost)
            theLastEvent = postChange(theLastEvent, EnvironmentCommunicationLost.kOid, "EnvironmentCommunicationLostFlexEvent");
    }
}
