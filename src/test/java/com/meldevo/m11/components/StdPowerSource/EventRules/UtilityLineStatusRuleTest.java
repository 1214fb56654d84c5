/*
 * Runs the StdPowerSource event rules against a fake data source that answers OutputState and
 * MeasureUpsAlarmRegister from two fields and null for any other oid. Each rule reports through a
 * fresh FlexEventGenerator whose consumer records only active events in theActiveEvents. run()
 * sets the output state, clears the record, executes the rule once and returns a copy. Consecutive
 * runs on the same rule therefore show exactly which events each single execution raised.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.UpperHumidityExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartBoostEnabled;
import com.meldevo.m11.ds.powersource.dependentDevices.MeasureUpsAlarmRegister;
import com.meldevo.m11.ds.powersource.output.OutputState;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class UtilityLineStatusRuleTest
{
    /**
     * Output state the rule reads, set by run() before each execution. It stays null in tests that
     * do not call run().
     */
    private Integer theOutputState;
    /**
     * Alarm register text answered for MeasureUpsAlarmRegister.
     */
    private String theAlarmRegister;
    private Vector theActiveEvents = new Vector();

    private IDataSource theDataSource = new IDataSource()
    {
        public GetResult get(ObjectId anObjectId)
        {
            GetResult theResult = new GetResult();
            theResult.setValue(anObjectId.equals(OutputState.kOid) ? theOutputState
                : anObjectId.equals(MeasureUpsAlarmRegister.kOid) ? theAlarmRegister : null);
            return theResult;
        }

        // Both overloads fall back to the plain get, so a rule sees the same values whichever form
        // it calls.
        public GetResult get(ObjectId anObjectId, int aProperty) { return get(anObjectId); }

        public GetResult get(ObjectId anObjectId, Object aParameter) { return get(anObjectId); }

        public SetResult set(ObjectId anObjectId, Object aValue) { return null; }

        public Enumeration getSupportedOids() { return null; }
    };

    private Vector run(UtilityLineStatusRule aRule, int anOutputState)
    {
        theOutputState = Integer.valueOf(anOutputState);
        // Clearing first limits the result to this execution's events.
        theActiveEvents.clear();
        aRule.execute();
        // A copy, so clearing on the next run does not change a vector already returned.
        return new Vector(theActiveEvents);
    }

    private FlexEventGenerator generator()
    {
        // Each call builds its own generator and consumer, so rules built in different tests never
        // share listeners.
        FlexEventGenerator theGenerator = new FlexEventGenerator(theDataSource, new M11ComponentSynchronizer(2));
        theGenerator.registerEventConsumer(new IEventConsumer()
        {
            public void update(Event anEvent)
            {
                // Clearing events are ignored, so the assertions list only the events that became
                // active.
                if (anEvent.isActive())
                    theActiveEvents.addElement(anEvent.getObjectId());
            }

            public Enumeration getConsumedEvents() { return null; }

            public void registerEventProducer(IEventProducer aProducer) { }

            public void unRegisterEventProducer(IEventProducer aProducer) { }
        });
        return theGenerator;
    }

    @Test
    public void aChangeOfOutputStateRaisesOneEventAndNoChangeNone()
    {
        UtilityLineStatusRule theRule = new UtilityLineStatusRule(theDataSource, generator());

        // The first execution, already online, raises nothing.
        assertEquals(new Vector(), run(theRule, OutputState.kOnline));
        assertEquals(new Vector(java.util.List.of(PowerFailed.kOid)), run(theRule, OutputState.kOnBattery));
        // Staying on battery raises nothing again: only a change of output state produces an
        // event.
        assertEquals(new Vector(), run(theRule, OutputState.kOnBattery));
        assertEquals(new Vector(java.util.List.of(PowerRestored.kOid)), run(theRule, OutputState.kOnline));
        assertEquals(new Vector(java.util.List.of(SmartBoostEnabled.kOid)), run(theRule, OutputState.kOnSmartBoost));
        // Moving to kUnknown raises no active event.
        assertEquals(new Vector(), run(theRule, OutputState.kUnknown));
    }

    @Test
    public void probeOneAlarmBitsAreReadFromBothHexDigitsOfTheAlarmRegister()
    {
        // This register text is expected to make the temperature and humidity rule raise
        // UpperHumidityExceeded. The output state is left null here.
        theAlarmRegister = "20,0";
        new AmbientTemperatureHumidityRule(theDataSource, generator()).execute();
        assertTrue(theActiveEvents.contains(UpperHumidityExceeded.kOid));
    }
}
