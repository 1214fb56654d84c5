/*
 * Tests PSAggregator, which loads power source components from a directory named in its defaults
 * and answers the agent's gets and events on their behalf. TestPowerSource is the class the tests
 * put in that directory: each instance reads its values from storage, adds itself to a static list
 * and passes on any events a test gives it. The start methods write a configuration holding
 * PSAggregator, the power source files, a free UDP port as the aggregate event port and the test's
 * defaults, then start the agent. The test class registers as an event consumer and collects every
 * event in theEvents. UDP tests send datagrams to the aggregate port and read what comes back to a
 * power source's own port.
 */
package com.meldevo.m11.components.PSAggregator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.components.StdPowerSource.PowerSourceComponent;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CannotCommunicate;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.powersource.communication.tcpip.EventReceiverPort;
import com.meldevo.m11.ds.powersource.communication.tcpip.IpAddress;
import com.meldevo.m11.ds.powersource.output.OutputState;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PSAggregatorTest implements IEventConsumer
{
    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    private M11 theAgent;
    /**
     * A UDP port found free by binding port 0 and closing the socket, then used as the
     * aggregator's AggregateEventPort.
     */
    private int thePort;
    /**
     * Every event the agent hands to this consumer, kept in arrival order for texts().
     */
    private Vector theEvents = new Vector();

    /**
     * Stands for the power source that PSAggregator loads: it answers its run time, read from its
     * own storage, its card's address and its event port, and sends the events a test gives it.
     */
    public static class TestPowerSource implements IM11Component, IComponent, IDataSource, IEventProducer, IEventConsumer
    {
        /**
         * Static and shared by all instances, and cleared before each test; an index gives the
         * order in which init ran.
         */
        static Vector theInstances = new Vector();
        /**
         * Every instance reads the same bare keys, while the defaults number some keys (1.Runtime,
         * 2.Runtime); the tests expect the first instance to see 30 and the second 20.
         */
        private static final ComponentID kID = new ComponentID("TestPowerSource");
        Object theRuntime;
        private Object theAddress;
        private Object theEventPort;
        private Vector theConsumers = new Vector();
        Vector theReceived = new Vector();

        public void init(IPermanentStorage aStorage)
        {
            // Runtime and IpAddress are read in one try, so a failure on Runtime leaves the
            // address unread. The event port has its own try, so a missing port does not lose the
            // other two values.
            try
            {
                theRuntime = aStorage.readData(kID, "Runtime");
                theAddress = aStorage.readData(kID, "IpAddress");
            }
            catch (Exception e)
            {
            }
            try
            {
                theEventPort = aStorage.readData(kID, "EventReceiverPort");
            }
            catch (Exception e)
            {
            }
            // The instance is recorded even when every read failed.
            theInstances.add(this);
        }

        void send(Event anEvent)
        {
            // Calls update on each registered consumer in the caller's thread; the event tests
            // assert straight after send, without waiting.
            for (Enumeration e = theConsumers.elements(); e.hasMoreElements();)
                ((IEventConsumer)e.nextElement()).update(anEvent);
        }

        public GetResult get(ObjectId anOid) throws InvalidObjectIdException
        {
            GetResult theResult = new GetResult();
            // Only these three oids are answered; any other oid, such as OutputState, throws
            // InvalidObjectIdException.
            if (anOid.equals(RuntimeRemaining.kOid))
                theResult.setValue(theRuntime);
            else if (anOid.equals(IpAddress.kOid))
                theResult.setValue(theAddress);
            else if (anOid.equals(EventReceiverPort.kOid))
                theResult.setValue(theEventPort);
            else
                throw new InvalidObjectIdException();
            return theResult;
        }

        public Object getInterface(ObjectId anOid) throws InvalidObjectIdException
        {
            // The same object serves as the data source, the event producer and the event
            // consumer.
            if (anOid.equals(DataSource.kOid) || anOid.equals(EventProducer.kOid) || anOid.equals(EventConsumer.kOid))
                return this;
            throw new InvalidObjectIdException();
        }

        public void registerEventConsumer(IEventConsumer aConsumer)
        {
            theConsumers.add(aConsumer);
        }

        public Enumeration getConsumedEvents()
        {
            // Only AllComponentsStarted is consumed, and update records its oid so a test can see
            // it reached an instance.
            Vector theOids = new Vector();
            theOids.add(AllComponentsStarted.kOid);
            return theOids.elements();
        }

        public void update(Event anEvent)
        {
            theReceived.add(anEvent.getObjectId());
        }

        public GetResult get(ObjectId anOid, int aProperty) { return null; }
        public GetResult get(ObjectId anOid, Object aParameter) { return null; }
        public SetResult set(ObjectId anOid, Object aValue) { return null; }
        public Enumeration getSupportedOids() { return null; }
        public void unRegisterEventConsumer(IEventConsumer aConsumer) {}
        public void registerEventProducer(IEventProducer aProducer) {}
        public void unRegisterEventProducer(IEventProducer aProducer) {}
        public ComponentID getComponentID() { return kID; }
        public String getComponentName() { return "TestPowerSource"; }
        public String getComponentVersion() { return "1"; }
        public Object getInstanceOf(ObjectId anOid) { return this; }
        public void start() {}
        public void start(ITemporaryStorage aStorage) {}
        public void stop() {}
        public void stop(ITemporaryStorage aStorage) {}
        public void suspend() {}
        public void resume() {}
    }

    @Before
    public void resetInstances()
    {
        // Clears the static list so that instance indexes start again at 0 in each test.
        TestPowerSource.theInstances.clear();
    }

    @After
    public void stopAgent()
    {
        theAgent.stop();
    }

    /**
     * Starts the agent on a configuration that creates PSAggregator only, with the test power
     * source (twice, if the directory holds it once) in its power source directory.
     */
    private void start(int aPowerSources) throws Exception
    {
        // One count of 2 for the aggregator, a numbered run time for each instance, and one
        // address key without a number.
        start(TestPowerSource.class, aPowerSources, "PSAggregator NumberOfPowerSourceInstances Integer 2\n"
            + "TestPowerSource 1.Runtime Integer 30\n"
            + "TestPowerSource 2.Runtime Integer 20\n"
            + "TestPowerSource IpAddress InetAddress 127.0.0.1\n");
    }

    private void start(Class aPowerSource, int aPowerSources, String aDefaults) throws Exception
    {
        // components/ps holds the power source files, and components holds the aggregator's file,
        // so the agent itself creates only PSAggregator.
        File theConf = theFolder.newFolder("conf");
        File thePS = new File(theConf, "components/ps");
        thePS.mkdirs();
        Files.writeString(new File(theConf, "components/PSAggregator.component").toPath(), PSAggregator.class.getName());
        for (int i = 0; i < aPowerSources; i++)
            Files.writeString(new File(thePS, i + ".component").toPath(), aPowerSource.getName());
        // Port 0 lets the system pick a free port, and the socket closes at once so the aggregator
        // can bind it.
        try (DatagramSocket theSocket = new DatagramSocket(0))
        {
            thePort = theSocket.getLocalPort();
        }
        Files.writeString(new File(theConf, "defaults.txt").toPath(),
            "PSAggregator PowerSourceComponentDirectory Path components/ps\n"
            + "PSAggregator AggregateEventPort Integer " + thePort + "\n" + aDefaults);
        theAgent = new M11(theConf);
        theAgent.start();
        // The consumer is registered only after start, so events sent while the agent starts are
        // not collected.
        theAgent.registerEventConsumer(this);
    }

    private TestPowerSource source(int anIndex)
    {
        return (TestPowerSource)TestPowerSource.theInstances.get(anIndex);
    }

    /**
     * Sends aText to the aggregator's event port from aSocket, the event port of a power source.
     *
     * @return the text of the packet that then reaches aSocket
     */
    private String repeated(DatagramSocket aSocket, String aText) throws Exception
    {
        // The packet length is the String's length, which matches its byte count for the ASCII
        // texts used here; it goes to loopback at the aggregate port.
        aSocket.send(new DatagramPacket(aText.getBytes(), aText.length(), InetAddress.getLoopbackAddress(), thePort));
        // Replies longer than 100 bytes are cut off; receive blocks until the caller's socket
        // timeout.
        DatagramPacket thePacket = new DatagramPacket(new byte[100], 100);
        aSocket.receive(thePacket);
        return new String(thePacket.getData(), 0, thePacket.getLength());
    }

    /**
     * @return the texts of the active events received under anOid, and "ended" for each ended one
     */
    private Vector texts(ObjectId anOid) throws Exception
    {
        Vector theTexts = new Vector();
        for (Enumeration e = theEvents.elements(); e.hasMoreElements();)
        {
            Event theEvent = (Event)e.nextElement();
            if (theEvent.getObjectId().equals(anOid))
                theTexts.add(theEvent.isActive() ? theEvent.getFormatter().format(null) : "ended");
        }
        return theTexts;
    }

    @Test
    public void instancesReadTheirOwnStorageTheAgentGetsTheirDataThroughTheRulesAndStopFreesThePort() throws Exception
    {
        start(1);
        // One file in the directory and a count of 2 give two instances.
        assertEquals(2, TestPowerSource.theInstances.size());
        assertEquals(Integer.valueOf(30), source(0).theRuntime);
        assertEquals(Integer.valueOf(20), source(1).theRuntime);
        // The agent answers 20, the second instance's run time, not 30.
        assertEquals(Integer.valueOf(20), theAgent.get(RuntimeRemaining.kOid).getValue());
        assertEquals(InetAddress.getByName("127.0.0.1"), theAgent.get(IpAddress.kOid).getValue());
        assertThrows(InvalidObjectIdException.class, () -> theAgent.get(OutputState.kOid));
        // The agent's start event reached the second instance first.
        assertEquals(AllComponentsStarted.kOid, source(1).theReceived.get(0));

        theAgent.stop();
        // Binding the aggregate port again only succeeds if stop released it; otherwise the
        // constructor throws.
        new DatagramSocket(thePort).close();
    }

    @Test
    public void aStopAndAStartAgainRepeatTheEventsOnceMore() throws Exception
    {
        // This socket acts as the power source's event port; the 5 s timeout makes receive fail
        // instead of hanging.
        try (DatagramSocket theSocket = new DatagramSocket(0))
        {
            theSocket.setSoTimeout(5000);
            start(TestPowerSource.class, 1, "TestPowerSource EventReceiverPort Integer " + theSocket.getLocalPort() + "\n");
            theAgent.stop();
            PSAggregator theAggregator = new PSAggregator();
            // A separate aggregator runs on the storage the agent left, with null defaults, and
            // goes through start, stop and start again.
            theAggregator.init(new PermanentStorage(new File(theFolder.getRoot(), "conf/storage.ser"), null));
            theAggregator.start();
            theAggregator.stop();
            theAggregator.start();
            // The text sent to the aggregate port comes back unchanged to the power source's port
            // after the second start.
            assertEquals("again", repeated(theSocket, "again"));
            theAggregator.stop();
        }
    }

    @Test
    public void aPortThatCannotBeSentToLeavesTheOtherPortsTheirEvents() throws Exception
    {
        try (DatagramSocket theSocket = new DatagramSocket(0))
        {
            theSocket.setSoTimeout(5000);
            // The second instance gets port 0, and the first must still receive both packets, one
            // after the other.
            start(TestPowerSource.class, 1, "PSAggregator NumberOfPowerSourceInstances Integer 2\n"
                + "TestPowerSource 1.EventReceiverPort Integer " + theSocket.getLocalPort() + "\n"
                + "TestPowerSource 2.EventReceiverPort Integer 0\n");
            assertEquals("first", repeated(theSocket, "first"));
            assertEquals("second", repeated(theSocket, "second"));
        }
    }

    @Test
    public void powerSourceEventsReachTheAgentAsTheEventRulesDecide() throws Exception
    {
        start(1);
        // Before the first instance sends CommunicationEstablished, its PowerFailed produces no
        // event for the agent.
        source(0).send(new Event(PowerFailed.kOid));
        assertEquals(0, texts(PowerFailed.kOid).size());

        source(0).send(new Event(CommunicationEstablished.kOid));
        // CommunicationEstablished itself is not passed on, but the PowerFailed that follows
        // arrives with its text.
        source(1).send(new Event(PowerFailed.kOid));
        assertEquals(0, texts(CommunicationEstablished.kOid).size());
        assertEquals("[The utility power has failed; the UPS is running on battery.]", texts(PowerFailed.kOid).toString());

        source(0).send(new Event(PowerRestored.kOid));
        assertEquals("[The utility power has been restored; the UPS is no longer running on battery.]",
            texts(PowerRestored.kOid).toString());

        source(1).send(new Event(NetCommunicationLost.kOid));
        String theHost = InetAddress.getByName("127.0.0.1").getHostName();
        // A single NetCommunicationLost gives two events: CannotCommunicate naming the host, and
        // NetCommunicationLost itself.
        assertEquals("[Cannot communicate with the UPS's network management card at " + theHost + ".]",
            texts(CannotCommunicate.kOid).toString());
        assertEquals("[The UPS's network management card does not answer on the network.]",
            texts(NetCommunicationLost.kOid).toString());
    }

    @Test
    public void aCardBackOnTheNetworkWithoutItsUpsEndsNetCommunicationLostAndRaisesCommunicationLost() throws Exception
    {
        start(1);
        source(0).send(new Event(NetCommunicationLost.kOid));
        // The sequence is NetCommunicationLost, then CommunicationEstablished from the other
        // instance, then CommunicationLost. The expected result is NetCommunicationLost ended and
        // CommunicationLost active.
        source(1).send(new Event(CommunicationEstablished.kOid));
        source(0).send(new Event(CommunicationLost.kOid));
        assertEquals("[The UPS's network management card does not answer on the network., ended]",
            texts(NetCommunicationLost.kOid).toString());
        assertEquals("[Communication with the UPS has been lost.]", texts(CommunicationLost.kOid).toString());
    }

    @Test
    public void aDirectoryWithTwoPowerSourcesLeavesTheAggregatorOut() throws Exception
    {
        // With two files in the directory, the agent has no RuntimeRemaining to answer.
        start(2);
        assertThrows(InvalidObjectIdException.class, () -> theAgent.get(RuntimeRemaining.kOid));
    }

    /**
     * The 30 s timeout stops the test if the start blocks.
     */
    @Test(timeout = 30000)
    public void anEventPortThatIsTakenLeavesTheAggregatorOut() throws Exception
    {
        try (DatagramSocket theSocket = new DatagramSocket(0))
        {
            // theSocket stays bound for the whole test, and its port follows thePort in the
            // defaults as AggregateEventPort; the agent is then expected to have no
            // RuntimeRemaining.
            start(TestPowerSource.class, 1, "PSAggregator AggregateEventPort Integer " + theSocket.getLocalPort() + "\n");
            assertThrows(InvalidObjectIdException.class, () -> theAgent.get(RuntimeRemaining.kOid));
        }
    }

    /**
     * The shipped power source behind the aggregator, with no card at its address: a run time read
     * fails as a communication failure, which the pages show as not available.
     */
    @Test
    public void aRunTimeReadWhileTheCardGivesNoStatusEndsInACommunicationException() throws Exception
    {
        int theClosedPort;
        // A ServerSocket on port 0, closed at once, gives a TCP port that is expected to have no
        // listener. It serves as both the host port and the event port of the real power source
        // component.
        try (ServerSocket theSocket = new ServerSocket(0))
        {
            theClosedPort = theSocket.getLocalPort();
        }
        start(PowerSourceComponent.class, 1, "StdPowerSource PowerSourceHostAddress InetAddress 127.0.0.1\n"
            + "StdPowerSource PowerSourcePortNumber Integer " + theClosedPort + "\n"
            + "StdPowerSource EventReceiverPort Integer " + theClosedPort + "\n");
        assertThrows(CommunicationException.class, () -> theAgent.get(RuntimeRemaining.kOid));
    }

    public void update(Event anEvent)
    {
        // Collects every event the agent delivers, read later by texts().
        theEvents.add(anEvent);
    }

    /**
     * Returns an empty enumeration, so this consumer lists no events of its own.
     */
    public Enumeration getConsumedEvents() { return new Vector().elements(); }
    public void registerEventProducer(IEventProducer aProducer) {}
    public void unRegisterEventProducer(IEventProducer aProducer) {}
}
