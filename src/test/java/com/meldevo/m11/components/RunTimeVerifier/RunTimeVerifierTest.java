/*
 * Checks that a RunTimeVerifier raises RunTimeExceeded and clears RunTimeWithinRange when the
 * remaining run time drops, and does the reverse when it recovers. A fake data source answers the
 * run time from theRunTimeMinutes, and a fake consumer records each event it is sent as text in
 * theEvents. Each step sets the run time, calls verify, and compares the recorded sequence.
 */
package com.meldevo.m11.components.RunTimeVerifier;

import static org.junit.Assert.assertEquals;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeExceeded;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeWithinRange;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class RunTimeVerifierTest
{
    /**
     * Value the fake source returns for RuntimeRemaining. The test changes it before each verify
     * call.
     */
    private int theRunTimeMinutes;
    /**
     * One string per event received: "+" or "-" and then the object id. This lets the expected
     * order be compared with Vector.toString, which prints "[a, b]".
     */
    private Vector theEvents = new Vector();

    /** Answers the run time in minutes, and 120 s for the shutdown's delay. */
    private IDataSource theUps = new IDataSource()
    {
        public GetResult get(ObjectId anOid)
        {
            GetResult theResult = new GetResult();
            theResult.setValue(new Integer(anOid.equals(RuntimeRemaining.kOid) ? theRunTimeMinutes : 120));
            return theResult;
        }
        public GetResult get(ObjectId anOid, int aProperty) { return null; }
        public GetResult get(ObjectId anOid, Object aParameter) { return null; }
        public SetResult set(ObjectId anOid, Object aValue) { return null; }
        public Enumeration getSupportedOids() { return null; }
    };

    private IEventConsumer theConsumer = new IEventConsumer()
    {
        public Enumeration getConsumedEvents() { return null; }
        // Active events are written with "+" and cleared ones with "-", so a state change shows up
        // as a "-" then "+" pair in the order the verifier sends them.
        public void update(Event anEvent) { theEvents.addElement((anEvent.isActive() ? "+" : "-") + anEvent.getObjectId()); }
        public void registerEventProducer(IEventProducer aProducer) { }
        public void unRegisterEventProducer(IEventProducer aProducer) { }
    };

    @Test
    public void raisesExceededWhenTheRunTimeIsShortAndWithinRangeWhenItIsEnoughAgain() throws Exception
    {
        RunTimeVerifier theVerifier = new RunTimeVerifier();
        theVerifier.setDataSource(theUps);
        theVerifier.registerEventConsumer(theConsumer);

        theRunTimeMinutes = 3;
        theVerifier.verify();
        // At 3 minutes nothing may be sent, so the first verify must not announce the within-range
        // state it starts in.
        assertEquals(0, theEvents.size());

        theRunTimeMinutes = 1;
        theVerifier.verify();
        // The second verify at the same 1 minute must add nothing, because the expected list holds
        // only the one pair from the first call.
        theVerifier.verify();
        assertEquals("[-" + RunTimeWithinRange.kOid + ", +" + RunTimeExceeded.kOid + "]", theEvents.toString());

        // Clearing here means the next assertion sees only the events from the change back.
        theEvents.clear();
        // 2 minutes, the same as the 120 seconds the source answers for every other oid, is
        // expected to count as enough again.
        theRunTimeMinutes = 2;
        theVerifier.verify();
        assertEquals("[-" + RunTimeExceeded.kOid + ", +" + RunTimeWithinRange.kOid + "]", theEvents.toString());
    }
}
