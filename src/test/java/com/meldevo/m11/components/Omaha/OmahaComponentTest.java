/*
 * Tests the Omaha component, which serves flex event, group and action catalogues under Group's
 * oid prefix and, when certain events arrive, applies defaults through sets to other services. One
 * test runs it inside a full agent. The others run it alone on Bus, which sends Group-prefixed
 * gets and sets back to the component, answers ModelName from a field and records sets made to
 * three known services. startOnBus wires both directions before start, so the component's own sets
 * and the test's gets go through the same routing. The checks cover list sizes per model,
 * formatter texts, the order of the recorded sets and error text captured from System.err.
 */
package com.meldevo.m11.components.Omaha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ShutdownCanceledDescriptor;
import com.meldevo.m11.components.Omaha.FlexEventDescriptors.ShutdownStartingDescriptor;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault4;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.LowBattery;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.ParallelSilconNotSupported;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnOffInitiated;
import com.meldevo.m11.ds.powersource.control.TurnOffPowerSourceOnShutdown;
import com.meldevo.m11.ds.powersource.identification.ModelName;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.omaha.FlexEventActionList;
import com.meldevo.m11.ds.services.omaha.FlexEventGroupList;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.Group;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;
import com.meldevo.m11.ds.services.omaha.ProductVersion;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OmahaComponentTest
{
    /**
     * The agent's data bus as the other components would answer it: the Omaha objects go to the
     * component's adapter, ModelName gives theModel, the sets of the services in kPresent are kept
     * and every other object id has no component, as in the start's routing.
     */
    private static class Bus implements IDataSource
    {
        /**
         * Only these three oids accept sets; any other oid outside Group's prefix throws
         * InvalidObjectIdException, the same as for a service that no component offers.
         */
        static final List kPresent = Arrays.asList(RegisterEventToLog.kOid, AddShutdownTrigger.kOid,
            TurnOffPowerSourceOnShutdown.kOid);
        /**
         * Assigned by startOnBus before start; every get and set under Group's prefix is passed on
         * to it.
         */
        IDataSource theOmaha;
        /**
         * Null until a test assigns it, and returned unchanged as the value of ModelName.
         */
        String theModel;
        /**
         * Accepted sets are kept in arrival order as VariableBindings, so tests can check both
         * their contents and their positions.
         */
        Vector theSets = new Vector();

        public GetResult get(ObjectId anOid) throws InvalidObjectIdException, CommunicationException
        {
            if (Group.kOid.isPrefixOf(anOid))
                return theOmaha.get(anOid);
            if (!anOid.equals(ModelName.kOid))
                throw new InvalidObjectIdException(anOid.toString());
            GetResult theResult = new GetResult();
            theResult.setValue(theModel);
            return theResult;
        }

        public GetResult get(ObjectId anOid, int aProperty) throws InvalidObjectIdException
        {
            throw new InvalidObjectIdException(anOid.toString());
        }

        public GetResult get(ObjectId anOid, Object aParameter) throws InvalidObjectIdException
        {
            throw new InvalidObjectIdException(anOid.toString());
        }

        public SetResult set(ObjectId anOid, Object aValue)
            throws InvalidValueException, InvalidObjectIdException, CommunicationException
        {
            if (Group.kOid.isPrefixOf(anOid))
                return theOmaha.set(anOid, aValue);
            if (!kPresent.contains(anOid))
                throw new InvalidObjectIdException(anOid.toString());
            theSets.addElement(new VariableBinding(anOid, aValue));
            SetResult theResult = new SetResult();
            theResult.setSuccessful(true);
            return theResult;
        }

        /**
         * Returns null, because nothing in these tests asks the bus for its oids.
         */
        public Enumeration getSupportedOids()
        {
            return null;
        }

        /** @return the object ids bound in the sets made on anOid */
        Vector bound(ObjectId anOid)
        {
            // Each recorded value is cast to VariableBinding and its oid is collected in order;
            // for RegisterEventToLog this gives the events that were registered.
            Vector theOids = new Vector();
            for (Object theSet : theSets)
                if (((VariableBinding)theSet).getObjectId().equals(anOid))
                    theOids.addElement(((VariableBinding)((VariableBinding)theSet).getValue()).getObjectId());
            return theOids;
        }
    }

    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh component and a
     * fresh bus.
     */
    private OmahaComponent theOmaha = new OmahaComponent();
    private Bus theBus = new Bus();

    private void startOnBus() throws Exception
    {
        // The storage lives in the temporary root, with an empty defaults.txt created by newFile.
        theOmaha.init(new PermanentStorage(new File(theFolder.getRoot(), "storage.ser"), theFolder.newFile("defaults.txt")));
        ((IDataConsumer)theOmaha.getInterface(DataConsumer.kOid)).setDataSource(theBus);
        theBus.theOmaha = (IDataSource)theOmaha.getInterface(DataSource.kOid);
        theOmaha.start();
    }

    private static void assertNamed(IFlexEventDescriptor anEvent) throws Exception
    {
        // Each formatter is given the descriptor itself and must return non-empty text.
        assertFalse(anEvent.getNameFormatter().format(anEvent).isEmpty());
        assertFalse(anEvent.getDescriptionFormatter().format(anEvent).isEmpty());
    }

    @Test
    public void servesTheCatalogueThroughTheStart() throws Exception
    {
        File theConf = theFolder.getRoot();
        new File(theConf, "components").mkdir();
        // The only component file names OmahaComponent, so the agent routes the Omaha oids to it
        // alone.
        Files.write(new File(theConf, "components/Omaha.component").toPath(), OmahaComponent.class.getName().getBytes());
        File theDefaults = theFolder.newFile("defaults.txt");
        M11 theAgent = new M11(theConf);
        theAgent.start();
        // The environment card event adds its events to the list, which gives the extra 18 checked
        // below.
        theAgent.update(new Event(EnvironmentCommunicationEstablished.kOid));

        // FlexEventList is a Hashtable keyed by each event's HTML id, while groups and actions
        // come as Vectors.
        Hashtable theEvents = (Hashtable)theAgent.get(FlexEventList.kOid).getValue();
        Vector theGroups = (Vector)theAgent.get(FlexEventGroupList.kOid).getValue();
        Vector theActions = (Vector)theAgent.get(FlexEventActionList.kOid).getValue();
        HashSet theGroupIds = new HashSet();
        for (Object theGroup : theGroups)
        {
            // Group ids are collected first, so each event's group can be checked against the
            // groups that are actually served.
            theGroupIds.add(((IFlexEventGroupDescriptor)theGroup).getGroupId());
            assertFalse(((IFlexEventGroupDescriptor)theGroup).getNameFormatter().format(theGroup).isEmpty());
        }
        // no model name yet: the Smart-UPS list, and the environment card's events on top
        assertEquals(16 + 18, theEvents.size());
        // Every key must equal its descriptor's HTML id, and every event must belong to a listed
        // group.
        for (Object theKey : theEvents.keySet())
        {
            IFlexEventDescriptor theEvent = (IFlexEventDescriptor)theEvents.get(theKey);
            assertEquals(theKey, theEvent.getHTMLId());
            assertTrue(theKey.toString(), theGroupIds.contains(theEvent.getGroup()));
            assertNamed(theEvent);
        }
        assertEquals(12, theGroups.size());
        assertEquals(4, theActions.size());
        for (Object theAction : theActions)
            assertFalse(((IFlexEventActionDescriptor)theAction).getNameFormatter().format(theAction).isEmpty());
        // ProductVersion is served as a plain String.
        assertEquals("2.1.0", theAgent.get(ProductVersion.kOid).getValue());
        theAgent.stop();
        // the start's AllComponentsStarted reached it: logging of CommunicationEstablished was tried
        assertEquals(Boolean.TRUE, new PermanentStorage(new File(theConf, "storage.ser"), theDefaults)
            .readData(new ComponentID("Omaha"), OmahaComponent.kCommEstablishedSetFlag));
    }

    @Test
    public void listsTheEventsOfTheUpsModel() throws Exception
    {
        startOnBus();
        // Each model name is paired with the expected size of FlexEventList after
        // CommunicationEstablished; the sizes fall as well as rise (16, 22, 22, 12, 11, 32).
        Object[][] theModels = {{"SMART-UPS 1400", 16}, {"UPS 5000", 22}, {"UPS DP 40", 22},
            {"UPS DP3 10K", 12}, {"UPS DP3 Parallel", 11}, {"SYMMETRA 16K", 32}};
        for (Object[] theModel : theModels)
        {
            theBus.theModel = (String)theModel[0];
            theOmaha.update(new Event(CommunicationEstablished.kOid));
            // The model name is the assert message, so a failure shows which model gave the wrong
            // count.
            assertEquals((String)theModel[0], theModel[1], ((Hashtable)theBus.get(FlexEventList.kOid).getValue()).size());
        }
        // After the 32-event model, the environment event adds 18, which gives 50.
        theOmaha.update(new Event(EnvironmentCommunicationEstablished.kOid));
        Hashtable theEvents = (Hashtable)theBus.get(FlexEventList.kOid).getValue();
        assertEquals(32 + 18, theEvents.size());
        // with the Smart-UPS events these are all the listed events; the shutdown ones are listed nowhere
        theBus.theModel = "SMART-UPS 1400";
        theOmaha.update(new Event(MonitoringStarted.kOid));
        // putAll merges the list for the 16-event model into the earlier table; equal keys are
        // overwritten, so the union is what gets checked.
        theEvents.putAll((Hashtable)theBus.get(FlexEventList.kOid).getValue());
        Vector theAll = new Vector(theEvents.values());
        // The two shutdown descriptors are added by hand, since none of the lists holds them.
        theAll.addAll(Arrays.asList(new ShutdownStartingDescriptor(), new ShutdownCanceledDescriptor()));
        for (Object theEvent : theAll)
            assertNamed((IFlexEventDescriptor)theEvent);
    }

    @Test
    public void resetsToDefaultsThroughTheDataSource() throws Exception
    {
        // System.err goes to a buffer with autoflush so the component's messages can be searched;
        // finally restores it even when an assert fails.
        ByteArrayOutputStream theLog = new ByteArrayOutputStream();
        PrintStream theErr = System.err;
        System.setErr(new PrintStream(theLog, true));
        try
        {
            startOnBus();
            theOmaha.update(new Event(AllComponentsStarted.kOid));
            // On AllComponentsStarted, the component registers exactly one event for logging,
            // CommunicationEstablished.
            assertEquals(Arrays.asList(CommunicationEstablished.kOid), theBus.bound(RegisterEventToLog.kOid));

            // Cleared so that the counts below cover only what CommunicationEstablished applies.
            theBus.theSets.clear();
            theBus.theModel = "SYMMETRA 16K";
            theOmaha.update(new Event(CommunicationEstablished.kOid));
            Vector theLogged = theBus.bound(RegisterEventToLog.kOid);
            // every listed event, six fixed ones and the environment card's 18
            assertEquals(32 + 6 + 18, theLogged.size());
            for (Object theEvent : ((Hashtable)theBus.get(FlexEventList.kOid).getValue()).values())
                assertTrue(theLogged.contains(((IFlexEventDescriptor)theEvent).getObjectId()));
            assertTrue(theLogged.containsAll(Arrays.asList(LowBattery.kOid, ParallelSilconNotSupported.kOid, ContactFault4.kOid)));
            // The two shutdown triggers must arrive in this order.
            assertEquals(Arrays.asList(PowerSourceTurnOffInitiated.kOid, LowBattery.kOid), theBus.bound(AddShutdownTrigger.kOid));
            // after the 2 triggers and 38 registrations the notifier service is missing; turn-off still comes
            VariableBinding theLast = (VariableBinding)theBus.theSets.elementAt(2 + 38);
            assertEquals(TurnOffPowerSourceOnShutdown.kOid, theLast.getObjectId());
            assertEquals(Boolean.TRUE, theLast.getValue());
            String theText = theLog.toString();
            // Each check passes the captured text as its failure message, so a miss shows what was
            // printed.
            assertTrue(theText, theText.contains("[setRunTimeVerifierDefaults]"));
            assertTrue(theText, theText.contains("[enableLogginForAllEvents]"));
            assertTrue(theText, theText.contains("[setNofitierEnvironmentalDefaults]"));

            // applied once per storage
            theBus.theSets.clear();
            // A later MonitoringStarted makes no set at all, even though the model gives events.
            theOmaha.update(new Event(MonitoringStarted.kOid));
            assertTrue(theBus.theSets.isEmpty());
        }
        finally
        {
            System.setErr(theErr);
        }
    }
}
