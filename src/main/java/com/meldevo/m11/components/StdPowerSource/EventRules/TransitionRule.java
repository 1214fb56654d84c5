package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.EventMessageFormatter;
import com.meldevo.m11.components.StdPowerSource.IEventRule;

/**
 * What the rules that watch one or more states share: reading a value from the data source and
 * posting a change of state as the end of the last event and the start of the new one.
 */
public abstract class TransitionRule implements IEventRule
{
    protected IDataSource theDataSource;
    protected FlexEventGenerator theFlexEventGenerator;

    protected TransitionRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        theDataSource = aDataSource;
        theFlexEventGenerator = aFlexEventGenerator;
    }

    /**
     * @return the value under anObjectId, or null when the data source cannot give it
     */
    protected Object getValue(ObjectId anObjectId)
    {
        try
        {
            GetResult theResult = theDataSource.get(anObjectId);
            return theResult.hasError() ? null : theResult.getValue();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Posts anEvent with the message under aMessageId when it is not aLastEvent, after ending
     * aLastEvent. A null anEvent (state unknown) posts nothing.
     *
     * @return the event now in force
     */
    protected ObjectId postChange(ObjectId aLastEvent, ObjectId anEvent, String aMessageId)
    {
        if (anEvent == null || anEvent.equals(aLastEvent))
            return aLastEvent;
        if (aLastEvent != null)
            theFlexEventGenerator.postEvent(new Event(aLastEvent, false));
        theFlexEventGenerator.postEvent(new Event(anEvent, true, new EventMessageFormatter(aMessageId)));
        return anEvent;
    }

    /**
     * For a probe: posts anOutOfRange (message anOutOfRangeId + aProbe + "FlexEvent") when the
     * value under aHigh or aLow is true, else anInRange (anInRangeId likewise); nothing while either
     * value is unknown.
     *
     * @return the event now in force
     */
    protected ObjectId checkRange(ObjectId aLastEvent, ObjectId aHigh, ObjectId aLow, ObjectId anOutOfRange,
        ObjectId anInRange, String anOutOfRangeId, String anInRangeId, String aProbe)
    {
        Object theHigh = getValue(aHigh);
        Object theLow = getValue(aLow);
        if (!(theHigh instanceof Boolean) || !(theLow instanceof Boolean))
            return aLastEvent;
        if (((Boolean)theHigh).booleanValue() || ((Boolean)theLow).booleanValue())
            return postChange(aLastEvent, anOutOfRange, anOutOfRangeId + aProbe + "FlexEvent");
        return postChange(aLastEvent, anInRange, anInRangeId + aProbe + "FlexEvent");
    }

    /**
     * Starts anEvent when isActive turns true and ends it when it turns false again.
     *
     * @return isActive, the state now in force
     */
    protected boolean postState(boolean wasActive, boolean isActive, ObjectId anEvent, String aMessageId)
    {
        if (isActive != wasActive)
            theFlexEventGenerator.postEvent(new Event(anEvent, isActive, new EventMessageFormatter(aMessageId)));
        return isActive;
    }
}
