/*
 * Tests shutdown triggers through a full M11 agent started on a copied configuration, with a
 * copied shutdown.sh under a stubs folder in the same temporary root. The test class registers
 * itself as the agent's event consumer and keeps every event in theEvents, and text() returns the
 * formatted text of the last event of a given kind. A shutdown counts as carried out when the stub
 * leaves stubs/shutdown.record. Other tests cover trigger persistence across a restart, a
 * temporary-storage round trip, Trigger removal, and ShutdownerletManager refusing an incomplete
 * directory.
 */
package com.meldevo.m11.components.Shutdowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.M11Test;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownCanceled;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.events.internalEvents.shutdown.ShutdownInProgress;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownTriggers;
import com.meldevo.m11.ds.services.shutdownGroup.TotalShutdownDelay;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Implements IEventConsumer itself so the agent can deliver its events straight into theEvents.
 */
public class ShutdownerTest implements IEventConsumer
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    private Vector theEvents = new Vector();
    /**
     * Configuration folder of the latest start. Keeping it lets a test start a second agent on the
     * same files and see what the first one stored.
     */
    private File theConf;

    /**
     * Starts the agent on a copy of conf beside a copy of stubs/, with a shutdown on PowerFailed
     * after aDelay seconds, and listens to its events.
     */
    private M11 startWithTrigger(int aDelay) throws Exception
    {
        theConf = M11Test.copyOfConf(theFolder.newFolder("conf"));
        // COPY_ATTRIBUTES carries over the source file's attributes, such as its permissions. The
        // script lands in stubs/ beside conf, which is where the tests later look for
        // shutdown.record.
        Files.copy(new File("stubs/shutdown.sh").toPath(), new File(theFolder.newFolder("stubs"), "shutdown.sh").toPath(),
            StandardCopyOption.COPY_ATTRIBUTES);
        M11 theAgent = new M11(theConf);
        theAgent.start();
        theAgent.registerEventConsumer(this);
        // The binding pairs the triggering event with its delay in seconds. Adding it must
        // succeed, or every test built on this helper would start without a trigger.
        assertTrue(theAgent.set(AddShutdownTrigger.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(aDelay))).wasSuccessful());
        return theAgent;
    }

    /**
     * @return the text of the last event received under anObjectId, null if none came
     */
    private String text(ObjectId anObjectId) throws Exception
    {
        String theText = null;
        // Scans every recorded event and overwrites theText on each match, so the last matching
        // event wins. It stays null when none matched.
        for (Enumeration e = theEvents.elements(); e.hasMoreElements();)
        {
            Event theEvent = (Event)e.nextElement();
            if (theEvent.getObjectId().equals(anObjectId))
                theText = theEvent.getFormatter().format(null);
        }
        return theText;
    }

    @Test
    public void triggerShutsTheSystemDownAfterItsDelay() throws Exception
    {
        M11 theAgent = startWithTrigger(1);
        // The total shutdown delay reads 120 while this trigger waits only 1 second, so the two
        // are separate values.
        assertEquals(Integer.valueOf(120), M11Test.get(theAgent, TotalShutdownDelay.kOid));
        File theRecord = new File(theFolder.getRoot(), "stubs/shutdown.record");
        long theStart = System.currentTimeMillis();
        theAgent.update(new Event(PowerFailed.kOid));
        // Right after the event, an in-progress event already names the 1-second delay and no
        // ShutdownStarting has come yet. The countdown therefore runs apart from this call.
        assertTrue(text(ShutdownInProgress.kOid).contains(" 1 seconds"));
        assertEquals(null, text(ShutdownStarting.kOid));

        // Polls for up to 50 × 100 ms = 5 s until the stub has written its record.
        for (int i = 0; i < 50 && !theRecord.exists(); i++)
            Thread.sleep(100);
        // At least 1000 ms elapsed, so the shutdown waited out its 1-second delay before running
        // the script.
        assertTrue(System.currentTimeMillis() - theStart >= 1000);
        assertTrue(text(ShutdownStarting.kOid).contains("starting"));
        // trim drops the trailing newline, so the check is on the end of the recorded command
        // line.
        assertTrue(new String(Files.readAllBytes(theRecord.toPath())).trim().endsWith(" -h now"));
        theAgent.stop();
    }

    @Test
    public void clearingEventInTimeCancelsTheShutdown() throws Exception
    {
        M11 theAgent = startWithTrigger(1);
        // A PowerRestored trigger with delay 0 is expected to be refused, which is why the restart
        // check below finds exactly one trigger.
        assertFalse(theAgent.set(AddShutdownTrigger.kOid, new VariableBinding(PowerRestored.kOid, Integer.valueOf(0))).wasSuccessful());
        theAgent.update(new Event(PowerFailed.kOid));
        // PowerFailed is cleared before its 1-second delay ends and PowerRestored follows.
        // Together they must produce a ShutdownCanceled event.
        theAgent.update(new Event(PowerFailed.kOid, false));
        theAgent.update(new Event(PowerRestored.kOid));
        assertTrue(text(ShutdownCanceled.kOid).contains("canceled"));

        // Waiting 1.5 s, past the trigger's delay, shows that the canceled shutdown never started
        // and the stub never ran.
        Thread.sleep(1500);
        assertEquals(null, text(ShutdownStarting.kOid));
        assertFalse(new File(theFolder.getRoot(), "stubs/shutdown.record").exists());

        theAgent.stop();
        // A new agent on the same configuration must read back only the PowerFailed trigger that
        // was stored earlier.
        theAgent = new M11(theConf);
        theAgent.start();
        Vector theTriggers = (Vector)M11Test.get(theAgent, ShutdownTriggers.kOid);
        assertEquals(PowerFailed.kOid, ((VariableBinding)theTriggers.elementAt(0)).getObjectId());
        assertEquals(1, theTriggers.size());
        theAgent.stop();
    }

    @Test
    public void clearingEventCancelsEveryShutdownItStarted() throws Exception
    {
        M11 theAgent = startWithTrigger(1);
        theAgent.update(new Event(PowerFailed.kOid));
        theAgent.update(new Event(PowerFailed.kOid));
        // Two activations before one clearing. After 1.5 s there must be no record, so that single
        // clearing canceled both pending shutdowns.
        theAgent.update(new Event(PowerFailed.kOid, false));
        assertTrue(text(ShutdownCanceled.kOid).contains("canceled"));

        Thread.sleep(1500);
        assertFalse(new File(theFolder.getRoot(), "stubs/shutdown.record").exists());
        theAgent.stop();
    }

    @Test
    public void restartFromTemporaryStorageServesTheTriggers() throws Exception
    {
        M11 theAgent = startWithTrigger(1);
        // A second Shutdowner is built outside the agent on the same storage files in conf. It
        // uses the running agent as its data source.
        Shutdowner theShutdowner = new Shutdowner();
        theShutdowner.init(new PermanentStorage(new File(theConf, "storage.ser"), new File(theConf, "defaults.txt")));
        theShutdowner.setDataSource(theAgent);
        theShutdowner.start();
        // In-memory temporary storage that holds only the vector saved last.
        ITemporaryStorage theStorage = new ITemporaryStorage()
        {
            private Vector theVector;

            public Vector getVector()
            {
                return theVector;
            }

            public void saveVector(Vector aVector)
            {
                theVector = aVector;
            }
        };
        theShutdowner.stop(theStorage);
        // The stop saves into theStorage and the start reads from it. The one trigger must still
        // be served afterwards.
        theShutdowner.start(theStorage);
        assertEquals(1, ((Vector)theShutdowner.get(ShutdownTriggers.kOid).getValue()).size());
        theShutdowner.stop();
        theAgent.stop();
    }

    @Test
    public void triggerIsRemovedBeforeAnyProducerIsRegistered()
    {
        Trigger theTriggers = new Trigger(null);
        theTriggers.addTrigger(new VariableBinding(PowerFailed.kOid, Integer.valueOf(1)));
        // Removal uses a new binding equal to the one added, not the same instance, and it must
        // empty the list while no event producer is registered.
        theTriggers.removeTrigger(new VariableBinding(PowerFailed.kOid, Integer.valueOf(1)));
        assertEquals(0, theTriggers.getTriggers().size());
    }

    @Test
    public void managerRefusesADirectoryWithoutTheOSShutdownerlet() throws Exception
    {
        File theComponents = theFolder.getRoot();
        // The temporary root has no shutdownerlets directory, so construction must throw.
        assertThrows(InvalidValueException.class, () -> new ShutdownerletManager(theComponents.getPath(), "", null));
        new File(theComponents, "shutdownerlets").mkdir();
        // An empty shutdownerlets directory must be refused too.
        assertThrows(InvalidValueException.class, () -> new ShutdownerletManager(theComponents.getPath(), "", null));
    }

    public Enumeration getConsumedEvents()
    {
        // An empty enumeration: this consumer declares no consumed events.
        return new Vector().elements();
    }

    public void update(Event anEvent)
    {
        theEvents.addElement(anEvent);
    }

    public void registerEventProducer(IEventProducer aProducer)
    {
    }

    public void unRegisterEventProducer(IEventProducer aProducer)
    {
    }
}
