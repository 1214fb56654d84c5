/*
 * Tests the event logger through a full M11 agent started on a copied configuration, and also
 * directly through IndependentLogger and the EventLogger component. Most tests follow the same
 * path: they register PowerFailed for logging through RegisterEventToLog with an Integer delay,
 * send active or ended events with update, and read the number of log entries through
 * LoggedEvents. The agent field is shared with the @After method, which stops whatever agent a
 * test left running. Tests that build a logger themselves stop it themselves.
 */
package com.meldevo.m11.components.EventLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.M11Test;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.components.EventLogger.Logger.IndependentLogger;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.services.eventLoggingGroup.EraseLogFile;
import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;
import com.meldevo.m11.ds.services.eventLoggingGroup.ListOfEventsToLog;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileMaximumSize;
import com.meldevo.m11.ds.services.eventLoggingGroup.LoggedEvents;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EventLoggerTest
{
    /**
     * TemporaryFolder gives each test a new directory, so the copied configuration, eventlog.txt
     * and storage files never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    /**
     * Stays null in tests that never start an agent, which is why stopAgent checks it.
     */
    private M11 theAgent;

    @After
    public void stopAgent()
    {
        if (theAgent != null)
            theAgent.stop();
    }

    private int loggedEvents() throws Exception
    {
        // The LoggedEvents value is cast to ILogAccessor, and getSize is taken as the count of
        // entries now in the log.
        return ((ILogAccessor)M11Test.get(theAgent, LoggedEvents.kOid)).getSize();
    }

    @Test
    public void anEventIsLoggedOnlyWhenItLastsPastItsDelay() throws Exception
    {
        theAgent = new M11(M11Test.copyOfConf(theFolder.newFolder("conf")));
        theAgent.start();
        // The Integer in the binding is the delay; with 1 here, the sleeps below bracket a
        // one-second wait before an event is logged.
        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(1)));

        // The event ends straight after it starts, well inside the delay, so 1.5 s later nothing
        // has been logged.
        theAgent.update(new Event(PowerFailed.kOid));
        theAgent.update(new Event(PowerFailed.kOid, false));
        Thread.sleep(1500);
        assertEquals(0, loggedEvents());

        // This time the event stays active: 0.5 s in, the count is still 0, and at 1.5 s it is 1,
        // once the one-second delay has passed.
        theAgent.update(new Event(PowerFailed.kOid));
        Thread.sleep(500);
        assertEquals(0, loggedEvents());
        Thread.sleep(1000);
        assertEquals(1, loggedEvents());
    }

    @Test
    public void aSetBeforeTheLoggerRunsIsCarriedOutOnceItRuns() throws Exception
    {
        // The logger runs without an agent, on a log path inside the temporary folder.
        IndependentLogger theLogger = new IndependentLogger(new File(theFolder.getRoot(), "log").getPath());
        // The set is made before start, so the returned SetResult can only complete after the
        // logger runs.
        SetResult theResult = theLogger.set(LogFileMaximumSize.kOid, Integer.valueOf(5));
        theLogger.start();
        // Polls at most 50 times 100 ms, five seconds in all, and leaves the loop as soon as the
        // set is done.
        for (int i = 0; i < 50 && !theResult.isDone(); i++)
            Thread.sleep(100);
        theLogger.stop_logging();
        assertTrue(theResult.wasSuccessful());
    }

    @Test
    public void theLogSurvivesARestartAtItsLocationKeepsItsSizeAndIsErased() throws Exception
    {
        File theConf = M11Test.copyOfConf(theFolder.newFolder("conf"));
        theAgent = new M11(theConf);
        theAgent.start();
        // A delay of 0 logs each update at once, so the asserts below need no sleep.
        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(0)));
        theAgent.update(new Event(PowerFailed.kOid));
        theAgent.update(new Event(PowerFailed.kOid));
        assertEquals(2, loggedEvents());
        // The log file is eventlog.txt, beside the configuration, and it must hold data after two
        // entries.
        assertTrue(new File(theConf, "eventlog.txt").length() > 0);

        theAgent.stop();
        // A new agent on the same folder still reports 2 entries, which shows the log was read
        // back from the file.
        theAgent = new M11(theConf);
        theAgent.start();
        assertEquals(2, loggedEvents());

        // With the maximum at 3, the two further events would give 4 entries, but the count stays
        // at 3.
        theAgent.set(LogFileMaximumSize.kOid, Integer.valueOf(3));
        theAgent.update(new Event(PowerFailed.kOid));
        theAgent.update(new Event(PowerFailed.kOid));
        assertEquals(3, loggedEvents());

        // Setting EraseLogFile to 1 empties the log at once.
        theAgent.set(EraseLogFile.kOid, Integer.valueOf(1));
        assertEquals(0, loggedEvents());
    }

    @Test
    public void aRestartFromTemporaryStorageKeepsTheTriggers() throws Exception
    {
        File theConf = M11Test.copyOfConf(theFolder.newFolder("conf"));
        EventLogger theLogger = new EventLogger();
        theLogger.init(new PermanentStorage(new File(theConf, "storage.ser"), new File(theConf, "defaults.txt")));
        theLogger.start();
        theLogger.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(0)));
        // The one-element array lets the anonymous storage keep the vector that stop saves and
        // hand it back to start.
        Vector[] theKept = new Vector[1];
        ITemporaryStorage theStorage = new ITemporaryStorage()
        {
            public Vector getVector() { return theKept[0]; }
            public void saveVector(Vector aVector) { theKept[0] = aVector; }
        };
        // stop and start go through the same storage, so the single registered trigger must
        // reappear in ListOfEventsToLog.
        theLogger.stop(theStorage);
        theLogger.start(theStorage);
        assertEquals(1, ((Vector)theLogger.get(ListOfEventsToLog.kOid).getValue()).size());
        theLogger.stop();
    }

    @Test
    public void anEmptyLogFileIsAnEmptyLog() throws Exception
    {
        File theConf = M11Test.copyOfConf(theFolder.newFolder("conf"));
        // An existing but empty eventlog.txt must not block logging: one event gives exactly one
        // entry.
        new File(theConf, "eventlog.txt").createNewFile();
        theAgent = new M11(theConf);
        theAgent.start();
        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(0)));
        theAgent.update(new Event(PowerFailed.kOid));
        assertEquals(1, loggedEvents());
    }

    @Test
    public void theStoredSizeIsAppliedWhenNoTriggersWereEverSaved() throws Exception
    {
        File theDefaults = new File(M11Test.copyOfConf(theFolder.newFolder("conf")), "defaults.txt");
        // Removes the line for saved triggers from defaults.txt and changes SizeOfEventLog from
        // 1000 to 500; LogFileMaximumSize must then read 500.
        Files.writeString(theDefaults.toPath(), Files.readString(theDefaults.toPath())
            .replace("EventLogger Triggers Vector empty\n", "").replace("SizeOfEventLog Integer 1000", "SizeOfEventLog Integer 500"));
        theAgent = new M11(theDefaults.getParentFile());
        theAgent.start();
        assertEquals(Integer.valueOf(500), M11Test.get(theAgent, LogFileMaximumSize.kOid));
    }
}
