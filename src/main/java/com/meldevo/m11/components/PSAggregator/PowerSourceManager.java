/*
 * Holds the power source instances built by the aggregator. addComponents initializes each one
 * with its own storage facade, wires its event and data interfaces to the power-source side of the
 * event and data bus aggregators, and keeps it in add order. start starts both bus aggregators and
 * then every kept instance, while stop stops only the instances. gatherEventPorts asks the data
 * bus aggregator for each instance's event receiver port.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.powersource.communication.tcpip.EventReceiverPort;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class PowerSourceManager
{
  private Vector theComponents = new Vector();
  /**
   * Source of instance ids, pre-incremented so the first instance gets "1", the second "2", and so
   * on.
   */
  private int thePowerSourceCount = 0;
  private DataBusAggregator theDataBusAggregator;
  private EventBusAggregator theEventBusAggregator;
  private IPermanentStorage thePermanentStorage;

  public PowerSourceManager( IPermanentStorage aPermanentStorage,
                            EventBusAggregator anEventBusAggregator,
                              DataBusAggregator aDataBusAggregator)
  {
    this.theDataBusAggregator  = aDataBusAggregator;
    this.theEventBusAggregator = anEventBusAggregator;
    
    thePermanentStorage = aPermanentStorage;
  }
  
  private void addComponent(IM11Component aComponent)
  {
	try {
	  // Null entries are skipped without using up an id, since the increment sits inside this
	  // branch.
	  if(aComponent != null)
	  {
		// The id is taken before init runs, so an instance whose init throws still uses up its
		// number. Its keys are read as "<id>.<key>" with a fallback to the plain key. On an
		// exception the instance is only traced and is neither wired nor kept, so start and stop
		// never reach it.
		aComponent.init(new PermanentStorageFacade(thePermanentStorage, Integer.toString( ++thePowerSourceCount )));
	    wireInterfaces(aComponent);
		theComponents.add(aComponent);
	  }
	} catch (Exception e) {
		DEBUG.Trace("Exception while adding Component");
		DEBUG.Trace(e.toString());
	}
  }
  
  public void addComponents(Vector aComponents)
  {
	Enumeration i = aComponents.elements();
	while(i.hasMoreElements())
	{
	  addComponent((IM11Component)i.nextElement());
	}
  }
  
  public Vector gatherEventPorts() {
	  // Answers that are not Integer are removed from the returned vector itself through the
	  // iterator, so callers see port numbers only.
	  Vector aggregateEventPorts = theDataBusAggregator.gatherPSResponses(EventReceiverPort.kOid);
	  for (Iterator i = aggregateEventPorts.iterator(); i.hasNext();) {
		  Object eachPort = i.next();
		  if (!(eachPort instanceof Integer)) {
			  i.remove();
		  }
	  }
 	  
	  return aggregateEventPorts;
  }
  
  public Enumeration getComponents()
  {
	return theComponents.elements();
  }
  
  public void start() throws ComponentFailureException 
  {
	// Both aggregators start before any instance. An instance whose start throws ends the loop,
	// leaving later instances unstarted, and the exception reaches the caller.
	theDataBusAggregator.start();
	theEventBusAggregator.start();
	
	Enumeration e = theComponents.elements();
	while(e.hasMoreElements())
	{
	  IM11Component currentComponent = (IM11Component)e.nextElement();
	  currentComponent.start();
	}
  }

  public void stop()
  {
	// The aggregators are not stopped here; only the kept instances are, in add order.
	Enumeration e = theComponents.elements();
	while(e.hasMoreElements())
	{
	  IM11Component currentComponent = (IM11Component)e.nextElement();
	  currentComponent.stop();
	}
  }
  
  private void wireInterfaces(IM11Component aModel)
  {
	IEventConsumer theEventConsumer;
	IDataSource theDataSource;
	IEventProducer theEventProducer;
	IDataConsumer theDataConsumer;
	
	
	try
	{
	  // Each of the four interfaces is wired in its own try, so an instance lacking one
	  // (InvalidObjectIdException or null) still gets the others wired.
	  theEventConsumer = (IEventConsumer)aModel.getInterface(EventConsumer.kOid);
	  if(theEventConsumer != null)
	  {
		IEventProducer theAggregatorToComponentProducer = theEventBusAggregator.getPSSideEventProducer();
		// Registration runs both ways, so the consumer and the aggregator's producer each hold a
		// reference to the other.
		theEventConsumer.registerEventProducer(theAggregatorToComponentProducer);
		theAggregatorToComponentProducer.registerEventConsumer(theEventConsumer);
	  }
	}
	catch(InvalidObjectIdException i) { /* ignore */ }
	catch(Exception e)
	{
	  DEBUG.Trace("PowerSourceManager.wireInterfaces(): Exception while wiring Event Consumers");
	  DEBUG.Trace(e.toString());
	}
	
	try
	{
      theDataSource = (IDataSource)aModel.getInterface(DataSource.kOid);
	  if(theDataSource != null)
	  {
        // Sources join the power-source side data bus rather than being linked one to one.
        theDataBusAggregator.getPSSideDataBus().registerDataSource(theDataSource);
	  }
	}
	catch(InvalidObjectIdException i) { /* ignore */ }
	catch(Exception e)
	{
	  DEBUG.Trace("PowerSourceManager.wireInterfaces(): Exception while wiring Data Sources");
	  DEBUG.Trace(e.toString());
	}
	
	try
	{
	  // Here a ClassCastException is ignored silently, whereas in the other three blocks it would
	  // be traced as a wiring error.
	  theEventProducer = (IEventProducer)aModel.getInterface(EventProducer.kOid);
	  if(theEventProducer != null)
	  {
		IEventConsumer theComponentToAggregatorConsumer = theEventBusAggregator.getPSSideEventConsumer();
		theEventProducer.registerEventConsumer(theComponentToAggregatorConsumer);
		theComponentToAggregatorConsumer.registerEventProducer(theEventProducer);
	  }
	}
	catch(InvalidObjectIdException i) { /* ignore */ }
	catch(ClassCastException ce) { /* ignore */ }
	catch(Exception e)
	{
	  DEBUG.Trace("PowerSourceManager.wireInterfaces(): Exception while wiring Event Producers");
	  DEBUG.Trace(e.toString());
	}

	
	try
	{
	  theDataConsumer = (IDataConsumer)aModel.getInterface(DataConsumer.kOid);
	  if(theDataConsumer != null)
	  {
		// A data consumer is not registered on a bus; it is handed the aggregator's power-source
		// side source directly.
		theDataConsumer.setDataSource(theDataBusAggregator.getPSSideDataSource());
	  }
	}
	catch(InvalidObjectIdException i) { /* ignore */ }
	catch(Exception e)
	{
	  DEBUG.Trace("PowerSourceManager.wireInterfaces(): Exception while wiring Data Consumers");
	  DEBUG.Trace(e.toString());
	}
  }
}
