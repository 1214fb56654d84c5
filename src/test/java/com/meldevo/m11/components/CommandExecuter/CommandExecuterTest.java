/*
 * Starts a real agent whose configuration holds only the CommandExecuter component and an empty
 * defaults file. It registers the script through RegisterCommandToExecute, then raises and clears
 * events with update and counts the lines the script wrote. setUp builds the folder and starts the
 * agent, and tearDown stops it. start is reused to restart on the same folder, so registrations
 * kept across a restart can be read back.
 */
package com.meldevo.m11.components.CommandExecuter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.ListOfCommandObjects;
import com.meldevo.m11.ds.services.commandExecution.RegisterCommandToExecute;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command executer as the start creates and joins it, with a script that appends a line to a
 * file each time it runs.
 */
public class CommandExecuterTest
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    private File theConf;
    private File theOutput;
    private String theScript;
    private M11 theAgent;

    @Before
    public void setUp() throws Exception
    {
        theConf = theFolder.newFolder("conf");
        new File(theConf, "components").mkdir();
        Files.write(new File(theConf, "components/CommandExecuter.component").toPath(),
            CommandExecuter.class.getName().getBytes());
        Files.write(new File(theConf, "defaults.txt").toPath(), new byte[0]);
        theOutput = new File(theFolder.getRoot(), "ran.txt");
        File theFile = new File(theFolder.getRoot(), "run.sh");
        Files.write(theFile.toPath(), ("#!/bin/sh\necho ran >> " + theOutput + "\n").getBytes());
        // The execute bit lets the script run as a program through its #!/bin/sh line.
        theFile.setExecutable(true);
        theScript = theFile.getPath();
        theAgent = start();
    }

    @After
    public void tearDown()
    {
        theAgent.stop();
    }

    private M11 start() throws Exception
    {
        M11 theStarted = new M11(theConf);
        theStarted.start();
        return theStarted;
    }

    private void register(String aPath, ObjectId anEvent, int aDelay, int anInterval) throws Exception
    {
        // A failed set fails the test at once instead of showing up later as a missing run.
        assertTrue(theAgent.set(RegisterCommandToExecute.kOid,
            new CommandFile(aPath, anEvent, aDelay, anInterval)).wasSuccessful());
    }

    private int runs() throws Exception
    {
        // No file yet means the script has not run.
        return theOutput.exists() ? Files.readAllLines(theOutput.toPath()).size() : 0;
    }

    private boolean ranWithin(int aMilliseconds) throws Exception
    {
        // Polls every 50 ms until aMilliseconds pass, returning true at the first written line.
        for (long theEnd = System.currentTimeMillis() + aMilliseconds; System.currentTimeMillis() < theEnd; Thread.sleep(50))
            if (runs() > 0)
                return true;
        return false;
    }

    @Test
    public void registeredScriptRunsAfterItsDelayAndOutlivesARestart() throws Exception
    {
        register(theScript, PowerFailed.kOid, 1, 0);
        theAgent.stop();
        theAgent = start();
        // Reads the registrations back after the restart: a Hashtable keyed by the event id's
        // string, holding a Vector of CommandFile for each event.
        Vector theFiles = (Vector)((Hashtable)theAgent.get(ListOfCommandObjects.kOid).getValue())
            .get(PowerFailed.kOid.toString());
        assertEquals(theScript, ((CommandFile)theFiles.firstElement()).getPath());

        theAgent.update(new Event(PowerFailed.kOid, true));
        // 600 ms is inside the one-second delay, so no run is expected yet.
        Thread.sleep(600);
        assertEquals(0, runs());
        assertTrue(ranWithin(2000));
    }

    @Test
    public void runsOnlyWhileTheEventStaysActive() throws Exception
    {
        // Cleared within the delay: nothing runs.
        register(theScript, PowerFailed.kOid, 1, 0);
        theAgent.update(new Event(PowerFailed.kOid, true));
        // Clearing at 300 ms, inside the delay, must cancel the pending run; the 1200 ms wait
        // passes the point where it would have fired.
        Thread.sleep(300);
        theAgent.update(new Event(PowerFailed.kOid, false));
        Thread.sleep(1200);
        assertEquals(0, runs());

        // Repeated each interval until cleared; another event's end does not cancel.
        register(theScript, PowerFailed.kOid, 0, 1);
        theAgent.update(new Event(PowerFailed.kOid, true));
        theAgent.update(new Event(Overload.kOid, false));
        Thread.sleep(1500);
        theAgent.update(new Event(PowerFailed.kOid, false));
        Thread.sleep(1200);
        // The 2 matches runs at about 0 s and 1 s. The clear at 1.5 s stops a third run at 2 s,
        // and the 1.2 s wait checks that none follows.
        assertEquals(2, runs());
    }

    @Test
    public void fileThatCannotRunIsLoggedAndTheAgentGoesOn() throws Exception
    {
        PrintStream theErr = System.err;
        ByteArrayOutputStream theLog = new ByteArrayOutputStream();
        // Captures System.err to find the failure message; the finally block restores it so later
        // output prints normally.
        System.setErr(new PrintStream(theLog, true));
        try
        {
            // The missing file's event is raised first, so the script running afterwards shows
            // that the failure did not stop the agent.
            register(new File(theFolder.getRoot(), "missing.sh").getPath(), Overload.kOid, 0, 0);
            register(theScript, PowerFailed.kOid, 0, 0);
            theAgent.update(new Event(Overload.kOid, true));
            theAgent.update(new Event(PowerFailed.kOid, true));
            assertTrue(ranWithin(2000));
        }
        finally
        {
            System.setErr(theErr);
        }
        assertTrue(theLog.toString().contains("Cannot run the command file " + new File(theFolder.getRoot(), "missing.sh")));
    }
}
