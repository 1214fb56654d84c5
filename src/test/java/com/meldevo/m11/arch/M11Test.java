package com.meldevo.m11.arch;

import static org.junit.Assert.assertEquals;

import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileMaximumSize;
import com.meldevo.m11.ds.services.eventLoggingGroup.LoggedEvents;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class M11Test
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    /**
     * @return a copy of the shipped configuration folder, less the power source: its start raises
     * MonitoringStarted, on which Omaha sets its first-start defaults (every event logged, shutdown
     * triggers), which these tests do not expect
     */
    public static File copyOfConf(File aFolder) throws Exception
    {
        Path theSource = new File("conf").toPath();
        try (Stream<Path> thePaths = Files.walk(theSource))
        {
            for (Path thePath : (Iterable<Path>)thePaths::iterator)
                Files.copy(thePath, aFolder.toPath().resolve(theSource.relativize(thePath)), StandardCopyOption.REPLACE_EXISTING);
        }
        new File(aFolder, "storage.ser").delete();
        new File(aFolder, "components/StdPowerSource.component").delete();
        return aFolder;
    }

    /**
     * @return the value of a get through the agent's data source, once the component has answered
     */
    public static Object get(M11 anAgent, ObjectId anObjectId) throws Exception
    {
        GetResult theResult = anAgent.get(anObjectId);
        for (int i = 0; i < 50 && !theResult.isReady(); i++)
            Thread.sleep(100);
        return theResult.getValue();
    }

    @Test
    public void startWiresTheShippedComponentsAndKeepsWrittenValues() throws Exception
    {
        File theConf = copyOfConf(theFolder.newFolder("conf"));
        M11 theAgent = new M11(theConf);
        theAgent.start();
        assertEquals(Integer.valueOf(1000), get(theAgent, LogFileMaximumSize.kOid));

        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(0)));
        theAgent.update(new Event(PowerFailed.kOid));
        Thread.sleep(500);
        assertEquals(1, ((ILogAccessor)get(theAgent, LoggedEvents.kOid)).getSize());

        theAgent.set(LogFileMaximumSize.kOid, Integer.valueOf(500));
        theAgent.stop();
        theAgent = new M11(theConf);
        theAgent.start();
        assertEquals(Integer.valueOf(500), get(theAgent, LogFileMaximumSize.kOid));
        theAgent.stop();
    }
}
