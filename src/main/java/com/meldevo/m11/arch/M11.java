/*
 * start reads the configuration folder into a PermanentStorage and a ComponentFactory, then makes
 * three passes over the created components: init with registration of their data sources and
 * producers, wiring of their consumers, and finally start. After that, every data request from a
 * component comes back into get or set here, which looks the id up in the ObjectIdTree and
 * forwards it. Events from any producer arrive in update and are copied out to every registered
 * consumer. stop reaches the components whose init returned and whose start did not throw.
 */
package com.meldevo.m11.arch;

import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.factory.ComponentFactory;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.host.directory.ComponentDirectory;
import com.meldevo.m11.ds.host.directory.ExeDirectory;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The start of the agent. It creates the components that the configuration folder's components
 * directory names, gives each its permanent storage, joins every data consumer to one data source
 * that routes each request to the component supporting its object id, joins every event consumer
 * to every event producer, starts them all and stops them on exit.
 * <pre>java -cp target/m11-1.0.0.jar com.meldevo.m11.arch.M11 [configuration folder]</pre>
 */
public class M11 implements IDataSource, IEventProducer, IEventConsumer
{
    private static final String kDebugGroup = "M11";

    private File theConfiguration;
    private Vector theComponents = new Vector();
    /**
     * Maps each supported object id to the data source that answers it; route takes the deepest
     * match, so a source registered at 1.3 also answers 1.3.2.7.
     */
    private ObjectIdTree theDataSources = new ObjectIdTree();
    /**
     * Every consumer that update reaches, each held once; it is read and changed only under this
     * object's lock.
     */
    private Vector theEventConsumers = new Vector();

    public M11(File aConfiguration)
    {
        // Made absolute so the directory paths that get hands out do not depend on the working
        // directory.
        theConfiguration = aConfiguration.getAbsoluteFile();
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        // Without an argument, the configuration folder is conf in the working directory.
        final M11 theAgent = new M11(new File(args.length > 0 ? args[0] : "conf"));
        theAgent.start();
        // The hook is added only after start returns, and it runs stop when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                theAgent.stop();
            }
        });
        // The agent runs until the process is stopped, whether or not a component keeps a thread.
        Thread.currentThread().join();
    }

    /**
     * Creates, wires and starts the components. One that fails init or start is logged and left
     * out; the others go on.
     */
    public void start() throws IOException
    {
        // defaults.txt is read only when storage.ser does not exist yet; when neither file exists,
        // the IOException leaves start before any component is created.
        PermanentStorage theStorage = new PermanentStorage(new File(theConfiguration, "storage.ser"),
            new File(theConfiguration, "defaults.txt"));
        ComponentFactory theFactory = new ComponentFactory();
        // setDirectory throws IllegalArgumentException when the components folder is missing,
        // which also ends start before any component exists.
        theFactory.setDirectory(new File(theConfiguration, "components").getPath());
        // The host directory ids go in first, so a component that lists the same id replaces the
        // start as its source.
        theDataSources.addNode(ComponentDirectory.kOid, this);
        theDataSources.addNode(ExeDirectory.kOid, this);

        for (Enumeration e = theFactory.createAll().elements(); e.hasMoreElements();)
        {
            IComponent theComponent = (IComponent)e.nextElement();
            try
            {
                // A component whose getInstanceOf or init throws lands in the catch and is not
                // added, so it is neither wired, started nor stopped.
                IM11Component theM11Component = (IM11Component)theComponent.getInstanceOf(M11Component.kOid);
                theM11Component.init(theStorage);
                theComponents.addElement(theM11Component);
                DEBUG.Log(kDebugGroup, "Created " + theComponent.getComponentName());
                IDataSource theDataSource = (IDataSource)getInterface(theM11Component, DataSource.kOid);
                // A component without a data source gives null and skips the loop; an id that an
                // earlier component claimed is overwritten, so the later file name wins.
                for (Enumeration o = theDataSource == null ? null : theDataSource.getSupportedOids(); o != null && o.hasMoreElements();)
                    theDataSources.addNode((ObjectId)o.nextElement(), theDataSource);
                IEventProducer theProducer = (IEventProducer)getInterface(theM11Component, EventProducer.kOid);
                // The start joins as the producer's consumer, so that producer's events reach
                // update here.
                if (theProducer != null)
                    theProducer.registerEventConsumer(this);
            }
            catch (Exception ex)
            {
                DEBUG.Log(kDebugGroup, "Cannot create " + theComponent.getComponentName(), new StackTraceDebugModel(ex));
            }
        }

        // Consumers are wired only after every component has been created, and before any is
        // started, so none misses an event sent during start.
        for (Enumeration e = theComponents.elements(); e.hasMoreElements();)
        {
            IM11Component theComponent = (IM11Component)e.nextElement();
            IDataConsumer theDataConsumer = (IDataConsumer)getInterface(theComponent, DataConsumer.kOid);
            // Each data consumer gets the start itself rather than one source; the look-up is done
            // again on every call.
            if (theDataConsumer != null)
                theDataConsumer.setDataSource(this);
            IEventConsumer theEventConsumer = (IEventConsumer)getInterface(theComponent, EventConsumer.kOid);
            try
            {
                if (theEventConsumer != null)
                {
                    // When registerEventProducer refuses, registerEventConsumer is skipped and
                    // that consumer gets no events.
                    theEventConsumer.registerEventProducer(this);
                    registerEventConsumer(theEventConsumer);
                }
            }
            catch (RegistrationException ex)
            {
                DEBUG.Log(kDebugGroup, "Cannot join the events of " + theComponent.getComponentID(), new StackTraceDebugModel(ex));
            }
        }

        // Walks a copy because failed components are removed from theComponents inside the loop,
        // and removing from the Vector being enumerated would skip the element after it.
        for (Enumeration e = ((Vector)theComponents.clone()).elements(); e.hasMoreElements();)
        {
            IM11Component theComponent = (IM11Component)e.nextElement();
            try
            {
                theComponent.start();
                DEBUG.Log(kDebugGroup, "Started " + theComponent.getComponentID());
            }
            catch (Exception ex)
            {
                DEBUG.Log(kDebugGroup, "Cannot start " + theComponent.getComponentID(), new StackTraceDebugModel(ex));
                // Removed so that stop skips it.
                theComponents.removeElement(theComponent);
            }
        }
        // Sent once every start has been tried, through the same bus as the components' own
        // events.
        update(new Event(AllComponentsStarted.kOid));
    }

    public void stop()
    {
        for (Enumeration e = theComponents.elements(); e.hasMoreElements();)
        {
            IM11Component theComponent = (IM11Component)e.nextElement();
            theComponent.stop();
            DEBUG.Log(kDebugGroup, "Stopped " + theComponent.getComponentID());
        }
    }

    /**
     * @return the object that serves anInterface for aComponent, or null where it serves none
     */
    private static Object getInterface(IM11Component aComponent, ObjectId anInterface)
    {
        try
        {
            return aComponent.getInterface(anInterface);
        }
        catch (InvalidObjectIdException e)
        {
            // Callers test for null instead of catching, so a missing interface only leaves that
            // part unwired.
            return null;
        }
    }

    /**
     * @return the data source of the component whose supported object ids hold anObjectId
     */
    private IDataSource route(ObjectId anObjectId) throws InvalidObjectIdException
    {
        IDataSource theDataSource = (IDataSource)theDataSources.findNode(anObjectId);
        if (theDataSource == null)
            throw new InvalidObjectIdException(anObjectId.toString());
        return theDataSource;
    }

    // The data source that every data consumer gets. The start answers the host directories.

    public GetResult get(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException
    {
        IDataSource theDataSource = route(anObjectId);
        if (theDataSource != this)
            return theDataSource.get(anObjectId);
        GetResult theResult = new GetResult();
        // An id below a host directory id also routes here, because the tree matches ancestors,
        // and then reaches the exception.
        if (anObjectId.equals(ComponentDirectory.kOid))
            theResult.setValue(new File(theConfiguration, "components").getPath());
        else if (anObjectId.equals(ExeDirectory.kOid))
            theResult.setValue(theConfiguration.getPath());
        else
            throw new InvalidObjectIdException(anObjectId.toString());
        return theResult;
    }

    public GetResult get(ObjectId anObjectId, int aProperty) throws InvalidObjectIdException, CommunicationException
    {
        IDataSource theDataSource = route(anObjectId);
        // For the host ids, every property answers with the path itself.
        return theDataSource == this ? get(anObjectId) : theDataSource.get(anObjectId, aProperty);
    }

    public GetResult get(ObjectId anObjectId, Object aParameter)
        throws InvalidObjectIdException, CommunicationException, InvalidValueException
    {
        // An unknown id throws InvalidObjectIdException from route before any source is called.
        return route(anObjectId).get(anObjectId, aParameter);
    }

    public SetResult set(ObjectId anObjectId, Object aValue)
        throws InvalidValueException, InvalidObjectIdException, CommunicationException
    {
        return route(anObjectId).set(anObjectId, aValue);
    }

    public Enumeration getSupportedOids()
    {
        // Lists the two host ids that get answers; start enters them into the tree itself.
        Vector theOids = new Vector();
        theOids.addElement(ComponentDirectory.kOid);
        theOids.addElement(ExeDirectory.kOid);
        return theOids.elements();
    }

    // The event bus: every producer sends to the start, which hands each event to every consumer;
    // the consumers pick the events they want. AllComponentsStarted is the start's own event.

    public synchronized void registerEventConsumer(IEventConsumer aConsumer)
    {
        // A consumer registered twice still gets each event once.
        if (!theEventConsumers.contains(aConsumer))
            theEventConsumers.addElement(aConsumer);
    }

    public synchronized void unRegisterEventConsumer(IEventConsumer aConsumer) throws RegistrationException
    {
        // removeElement returns false for a consumer that was never registered, and that is
        // refused.
        if (!theEventConsumers.removeElement(aConsumer))
            throw new RegistrationException();
    }

    public void update(Event anEvent)
    {
        Vector theConsumers;
        synchronized (this)
        {
            // Copied under the lock and delivered outside it, so a consumer may register or
            // unregister during update without blocking or disturbing the running delivery.
            theConsumers = (Vector)theEventConsumers.clone();
        }
        for (Enumeration e = theConsumers.elements(); e.hasMoreElements();)
            ((IEventConsumer)e.nextElement()).update(anEvent);
    }

    public Enumeration getConsumedEvents()
    {
        return new Vector().elements();
    }

    /**
     * Producers are joined by start through their registerEventConsumer, so this call has nothing
     * to record.
     */
    public void registerEventProducer(IEventProducer aProducer)
    {
    }

    public void unRegisterEventProducer(IEventProducer aProducer)
    {
    }
}
