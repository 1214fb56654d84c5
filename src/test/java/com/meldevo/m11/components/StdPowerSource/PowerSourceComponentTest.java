/*
 * Drives a PowerSourceComponent against a local HttpServer that serves page bytes at
 * /macontrol.htm. Its permanent storage is a Hashtable naming that server's port and a free UDP
 * event port. The main test walks through the states the component reports: communication
 * established on the first poll, PowerFailed from a status packet on the event port, lost UPS
 * communication while the card still answers, and net communication lost once the server stops.
 * Smaller tests check data objects on a DataStore filled from literal status lines, that stopping
 * frees the event port, and that ShutdownEventHandler still sets a turn-off time when the delay
 * lookup fails.
 */
package com.meldevo.m11.components.StdPowerSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.components.StdPowerSource.DataObjects.FanStatus;
import com.meldevo.m11.components.StdPowerSource.DataObjects.LowHumidityViolationProbe1;
import com.meldevo.m11.components.StdPowerSource.DataObjects.LowHumidityViolationProbe2;
import com.meldevo.m11.components.StdPowerSource.DataObjects.RIMStatus;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLostWhileOnBattery;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;

import com.sun.net.httpserver.HttpServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The component as the start joins it, against a card that serves the stand-in's online page:
 * it polls the card's status, takes a status packet on its event port and raises the events, also
 * when the card loses its UPS or cannot be reached.
 */
public class PowerSourceComponentTest
{
    /**
     * Object ids of the active events the component sent, filled by the consumer that component()
     * registers.
     */
    private Vector theEvents = new Vector();

    @Test
    public void monitorsTheCardAndRaisesItsEvents() throws Exception
    {
        // A one-element array lets the handler lambda read whichever page the test swaps in later,
        // since a captured local must stay effectively final.
        final byte[][] thePage = { SecureHttpTransportAdapterTest.page("online.htm") };
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        HttpServer theCard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        theCard.createContext("/macontrol.htm", e -> {
            // The content length is set to the exact page size before the body is written.
            e.sendResponseHeaders(200, thePage[0].length);
            e.getResponseBody().write(thePage[0]);
            e.close();
        });
        theCard.start();
        PowerSourceComponent theComponent = component(theCard.getAddress().getPort());
        theComponent.start();
        ((IEventConsumer)theComponent.getInterface(EventConsumer.kOid)).update(new Event(AllComponentsStarted.kOid));
        IDataSource theDataSource = (IDataSource)theComponent.getInterface(DataSource.kOid);
        // Once AllComponentsStarted has been delivered, communication must be established and the
        // run time read from the online page must be 45.
        assertTrue(theEvents.contains(CommunicationEstablished.kOid));
        assertEquals(Integer.valueOf(45), theDataSource.get(RuntimeRemaining.kOid).getValue());

        byte[] theBatteryPage = SecureHttpTransportAdapterTest.page("battery.htm");
        try (DatagramSocket theSocket = new DatagramSocket())
        {
            // the receiver listens 3 seconds after the start
            for (int i = 0; i < 100 && !theEvents.contains(PowerFailed.kOid); i++)
            {
                // A packet is resent on every tenth pass, that is once a second for up to 10 s. A
                // UDP packet sent before the receiver is listening is simply lost.
                if (i % 10 == 0)
                    theSocket.send(new DatagramPacket(theBatteryPage, theBatteryPage.length, InetAddress.getByName("127.0.0.1"), theEventPort));
                Thread.sleep(100);
            }
        }
        assertTrue(theEvents.contains(PowerFailed.kOid));
        // The run time now reads 20, taken from the battery packet rather than from the online
        // page.
        assertEquals(Integer.valueOf(20), theDataSource.get(RuntimeRemaining.kOid).getValue());

        // the card answers but has lost its UPS: the output state last read (battery) counts
        thePage[0] = SecureHttpTransportAdapterTest.page("nocomm.htm");
        // The keep-alive handler is called directly, forcing a poll without waiting for the
        // component's timer.
        theComponent.keepAliveTimerExpired();
        assertTrue(theEvents.contains(CommunicationLostWhileOnBattery.kOid));
        // The card still answered, so only the UPS link counts as lost, not the network.
        assertFalse(theEvents.contains(NetCommunicationLost.kOid));

        // stop(0) closes the server at once, so the next poll cannot reach the card.
        theCard.stop(0);
        theComponent.keepAliveTimerExpired();
        assertTrue(theEvents.contains(NetCommunicationLost.kOid));
        theComponent.stop();
    }

    /**
     * UDP port the component listens on, chosen by component() and used by the tests to send
     * packets and rebind.
     */
    private int theEventPort;

    /** The component, its storage naming the card's port and a free event port, its events kept in theEvents. */
    private PowerSourceComponent component(int aCardPort) throws Exception
    {
        // Binding a throwaway socket gets a port the system reports as free. Closing it at once
        // leaves that port for the component to bind.
        try (DatagramSocket theFree = new DatagramSocket())
        {
            theEventPort = theFree.getLocalPort();
        }
        // Backing table of the fake permanent storage. A missing key throws StorageEntryException,
        // and writes and removes change this same table.
        final Hashtable theEntries = new Hashtable();
        theEntries.put("PowerSourceHostAddress", InetAddress.getByName("127.0.0.1"));
        theEntries.put("PowerSourcePortNumber", Integer.valueOf(aCardPort));
        theEntries.put("EventReceiverPort", Integer.valueOf(theEventPort));
        theEntries.put("UPSTurnOffPoint", "bTEx");
        theEntries.put("PowerSourceUPSId", "bTExcGhyYXNl");
        PowerSourceComponent theComponent = new PowerSourceComponent();
        theComponent.init(new IPermanentStorage()
        {
            public Object readData(ComponentID anId, String aKey) throws StorageEntryException
            {
                if (!theEntries.containsKey(aKey))
                    throw new StorageEntryException(aKey);
                return theEntries.get(aKey);
            }

            public void writeData(ComponentID anId, String aKey, Object aValue) { theEntries.put(aKey, aValue); }

            public void removeData(ComponentID anId, String aKey) { theEntries.remove(aKey); }
        });
        ((IEventProducer)theComponent.getInterface(EventProducer.kOid)).registerEventConsumer(new IEventConsumer()
        {
            public void update(Event anEvent)
            {
                if (anEvent.isActive())
                    theEvents.addElement(anEvent.getObjectId());
            }

            public Enumeration getConsumedEvents() { return null; }

            public void registerEventProducer(IEventProducer aProducer) { }

            public void unRegisterEventProducer(IEventProducer aProducer) { }
        });
        return theComponent;
    }

    /** A data store holding the status that a packet of the card with these lines gives. */
    private static DataStore store(String aLines) throws Exception
    {
        // The store's status comes from the bytes given to refreshStatusPage, which must report
        // success.
        DataStore theStore = new DataStore(new HttpTransportAdapter(InetAddress.getByName("127.0.0.1"), Integer.valueOf(80)));
        // The lines are wrapped in HTML and BODY tags to form a full page.
        assertTrue(theStore.refreshStatusPage(("<HTML>\n<BODY>\n" + aLines + "\n</BODY>\n</HTML>\n").getBytes()));
        return theStore;
    }

    @Test(expected = CommunicationException.class)
    public void fanStatusOfAUpsTheCardHasLostIsACommunicationError() throws Exception
    {
        // With UC=0 in the status, reading the fan status must throw CommunicationException.
        new FanStatus(store("UC=0\n05=0")).getValue();
    }

    @Test
    public void humidityProbesOfAnUnreadableUpsStateAreACommunicationError() throws Exception
    {
        DataStore theStore = store("MC=x\nE3=1\nE7=1");
        IDataObject[] theProbes = { new LowHumidityViolationProbe1(theStore), new LowHumidityViolationProbe2(theStore) };
        for (int i = 0; i < theProbes.length; i++)
        {
            // getAvailability is called first and must not throw, even though the value read after
            // it must.
            theProbes[i].getAvailability();
            try
            {
                theProbes[i].getValue();
                // Reached only if getValue returned normally for this probe.
                fail();
            }
            catch (CommunicationException e)
            {
            }
        }
    }

    @Test
    public void rimStatusTellsAnInstalledModuleFromNone() throws Exception
    {
        // The values differ only in the last character: Y gives 1 and N gives 2.
        assertEquals(Integer.valueOf(1), new RIMStatus(store("UC=1\n04=00000000000000000000Y")).getValue());
        assertEquals(Integer.valueOf(2), new RIMStatus(store("UC=1\n04=00000000000000000000N")).getValue());
    }

    /**
     * Started with temporary storage, it takes the card's status packets as when started without;
     * stopped, its receiver ends at the next packet and frees the event port.
     */
    @Test
    public void startedWithTemporaryStorageTakesPacketsAndStoppedFreesTheEventPort() throws Exception
    {
        // Card port 1: no HTTP server runs in this test, and only the event port is exercised.
        PowerSourceComponent theComponent = component(1);
        // The cast selects the start(ITemporaryStorage) overload and passes null.
        theComponent.start((com.meldevo.m11.arch.storage.ITemporaryStorage)null);

        byte[] theBatteryPage = SecureHttpTransportAdapterTest.page("battery.htm");
        DatagramPacket thePacket = new DatagramPacket(theBatteryPage, theBatteryPage.length, InetAddress.getByName("127.0.0.1"), theEventPort);
        DatagramSocket theRebound = null;
        try (DatagramSocket theSocket = new DatagramSocket())
        {
            // the receiver listens 3 seconds after the start
            for (int i = 0; i < 100 && !theEvents.contains(PowerFailed.kOid); i++)
            {
                if (i % 10 == 0)
                    theSocket.send(thePacket);
                Thread.sleep(100);
            }
            assertTrue(theEvents.contains(PowerFailed.kOid));

            theComponent.stop();
            // After stop, a packet is sent every 100 ms and the test tries to bind the event port
            // itself, up to 20 times. The bind throws SocketException while the receiver still
            // holds the port and succeeds once it has let go.
            for (int i = 0; i < 20 && theRebound == null; i++)
            {
                theSocket.send(thePacket);
                Thread.sleep(100);
                try
                {
                    theRebound = new DatagramSocket(theEventPort);
                }
                catch (java.net.SocketException e)
                {
                }
            }
        }
        assertTrue(theRebound != null);
        theRebound.close();
    }

    /**
     * On ShutdownStarting, a total shutdown delay that the data source answers with an error counts
     * as the default 60 seconds: the card is told to turn the UPS off in 2 minutes.
     */
    @Test
    public void shutdownWithAnErrorForTheTotalDelayStillTurnsTheUpsOff()
    {
        final Vector theSets = new Vector();
        // Every get on this source reports an error. Every set is recorded as its oid followed by
        // its value, so the test can check exactly which calls the handler made.
        DataConsumerAdapter theDataConsumer = new DataConsumerAdapter();
        theDataConsumer.setDataSource(new IDataSource()
        {
            public com.meldevo.m11.arch.datasource.GetResult get(com.meldevo.m11.arch.ObjectId anObjectId)
            {
                com.meldevo.m11.arch.datasource.GetResult theResult = new com.meldevo.m11.arch.datasource.GetResult();
                theResult.setError();
                return theResult;
            }

            public com.meldevo.m11.arch.datasource.GetResult get(com.meldevo.m11.arch.ObjectId anObjectId, int aProperty) { return get(anObjectId); }

            public com.meldevo.m11.arch.datasource.GetResult get(com.meldevo.m11.arch.ObjectId anObjectId, Object aParameter) { return get(anObjectId); }

            public com.meldevo.m11.arch.datasource.SetResult set(com.meldevo.m11.arch.ObjectId anObjectId, Object aValue)
            {
                theSets.addElement(anObjectId);
                theSets.addElement(aValue);
                return new com.meldevo.m11.arch.datasource.SetResult();
            }

            public Enumeration getSupportedOids() { return null; }
        });
        // The handler gets null for its first argument. Exactly one set is expected:
        // PowerSourceTurnOffTime with the text "2".
        new ShutdownEventHandler(null, theDataConsumer).execute();
        assertEquals(new Vector(java.util.List.of(com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffTime.kOid, "2")), theSets);
    }
}
