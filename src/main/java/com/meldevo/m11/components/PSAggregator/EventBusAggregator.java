package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Connects the M11 side event producers/consumers with the power source side
 * ones. Events from the M11 are routed to the PS side consumers; events from
 * the power sources are aggregated by the EventAggregatorRuleManager and then
 * sent to the M11 side consumers.
 */
public class EventBusAggregator
{
	/**
	 * Kept per EventBusAggregator. Each of its PSEventConsumerAdapters takes the current value as
	 * its index and then increments it, so the value equals the number of adapters it created so far.
	 */
	int theNextPSIndex=0;
	private M11Side theM11Side = null;
	private PSSide thePSSide = null;
	private EventAggregatorRuleManager theEventAggregatorRuleManager = null;

	/**
	 * All three parts exist before the cross links are set, so no setter receives null.
	 */
	public EventBusAggregator()
	{
		// Instantiate utility objects -
		theM11Side = new M11Side();
		thePSSide = new PSSide();
		theEventAggregatorRuleManager = new EventAggregatorRuleManager();

		theM11Side.setPSSide(thePSSide);
		thePSSide.setM11Side(theM11Side);
		thePSSide.setEventAggregatorRuleManager(theEventAggregatorRuleManager);
		theEventAggregatorRuleManager.setM11Side(theM11Side);
	}

	public IEventConsumer getM11SideEventConsumer()
	{
		return this.theM11Side;
	}

	public IEventProducer getM11SideEventProducer()
	{
		return this.theM11Side; 
	}

	/**
	 * Every call creates a new adapter and uses up a new index, so calling twice for one power
	 * source gives it two indices.
	 */
	public IEventConsumer getPSSideEventConsumer()
	{
		// Each PS gets its own adapter carrying its index
		return new PSEventConsumerAdapter(this.thePSSide);
	}

	public IEventProducer getPSSideEventProducer()
	{
		return this.thePSSide; 
	}

	public void setDataBusAggregator(DataBusAggregator aDataBus)
	{
		this.theEventAggregatorRuleManager.setDataBusAggregator(aDataBus);
	}

	/**
	 * Passes the number of adapters created up to now. Adapters created after start get indices
	 * beyond that count. For example, three getPSSideEventConsumer calls give indices 0, 1 and 2,
	 * and start passes 3.
	 */
	public void start()
	{
		this.theEventAggregatorRuleManager.initializeState(this.theNextPSIndex);
	}	


//==========================================
// INNER CLASSES
//==========================================

	class M11Side implements IEventProducer,  IEventConsumer
	{
		/**
		 * M11Side faces the M11. It consumes M11 events and routes them to the PS side, and it
		 * delivers aggregated events to the M11 side consumers.
		 */
		private PSSide thePSSide = null;
		private Vector theM11SideConsumers = new Vector();
		private Vector theM11SideProducers = new Vector();

		/** For events that are coming into M11 **/
		public Enumeration getConsumedEvents()
		{
			// Advertises the ids wanted by the PS side consumers, so M11 producers send what the
			// power sources consume.
			return this.thePSSide.getEventsConsumedByPSs();
		}

		/**
		 * Collects the unique ObjectId's consumed by the M11 side consumers.
		 */
		Enumeration getEventsConsumedByM11()
		{
			IEventConsumer consumer;

			Iterator i;
			Enumeration m;
			Vector uniqueObjectIds = new Vector();
			ObjectId anOid;
			
			// Duplicates are removed with Vector.contains, that is by equals, and first-seen order
			// is kept. With no consumers the enumeration is empty.
			for (i=this.theM11SideConsumers.iterator();i.hasNext();)
			{
				consumer = (IEventConsumer) i.next();
				
				for (m=consumer.getConsumedEvents();m.hasMoreElements();)
				{
					anOid = (ObjectId) m.nextElement();
					if (!uniqueObjectIds.contains(anOid))
					{					
						uniqueObjectIds.add(anOid);
					}
				}
			}
			
			return uniqueObjectIds.elements();	
		}

		/**
		 * 
		 * @throws RegistrationException
		 */
		public void registerEventConsumer(IEventConsumer anEventConsumer)throws RegistrationException 
		{
			// Duplicates are not checked. A consumer registered twice receives each event twice
			// and needs two unregister calls, because Vector.remove drops only the first
			// occurrence.
			theM11SideConsumers.add(anEventConsumer);
		}
		
		

		/**
		 * 
		 * @throws RegistrationException
		 */
		public void registerEventProducer(IEventProducer anEventProducer)throws RegistrationException
		{
			this.theM11SideProducers.add(anEventProducer);
		}
		
		
		

		// This is from the consumer to the M11
		void sendEventToM11(Event inEvent)
		{
		
			IEventConsumer anEventConsumer;
			Iterator i;

			// There is no ObjectId filtering here, unlike PSSide.routeEvent: every M11 consumer
			// gets every event.
			for (i=this.theM11SideConsumers.iterator();i.hasNext();)
			{
				anEventConsumer = (IEventConsumer) i.next(); 
				anEventConsumer.update(inEvent);
			}
		}
	
		void setPSSide(PSSide aPSSide)
		{
			this.thePSSide = aPSSide;
		}

		/**
		 * 
		 * @throws RegistrationException
		 */
		public void unRegisterEventConsumer(IEventConsumer anEventConsumer)throws RegistrationException
		{
			// Throws if the consumer was not registered.
			if (!this.theM11SideConsumers.remove(anEventConsumer))
			{
				throw new RegistrationException(); 
			}
		}
		
		/**
		 * 
		 * @throws RegistrationException
		 */
		public void unRegisterEventProducer(IEventProducer anEventProducer)throws RegistrationException
		{
			if (!this.theM11SideProducers.remove(anEventProducer))
			{
				throw new RegistrationException(); 
			}
		}	
		
		/**
		 * Accepts the passed in event from the M11 and routes it to the PS side.
		 * 
		 * @see com.meldevo.m11.arch.event.IEventConsumer#update(com.meldevo.m11.arch.event.Event)
		 */
		public void update(Event receievedEvent)
		{
			this.thePSSide.routeEvent(receievedEvent);
		}
	}
	
	
	/**
	 * This class represents the PS side of the Event Bus Aggregator. It provides support
	 * for receiving an event from the M11Side and sending it out to the right event consumers
	 * based on how the event consumers have registered themselves. Events coming from the
	 * PS side are passed to the aggregator rule manager.
	 *
	 */
	class PSSide implements IEventProducer
	{
		private Vector thePSSideConsumers = new Vector();
		private Vector thePSSideProducers = new Vector();
		private M11Side theM11Side = null;
		private EventAggregatorRuleManager theEventAggregatorRuleManager = null;
		
		public Enumeration getConsumedEvents()
		{
			// Advertises the ids wanted by the M11 side consumers, so power source producers send
			// what the M11 consumes.
			return this.theM11Side.getEventsConsumedByM11();
		}

		Enumeration getEventsConsumedByPSs()
		{
			IEventConsumer consumer;
			Iterator i;
			Enumeration m;
			Vector uniqueObjectIds = new Vector();
			ObjectId anOid;
			
			for (i=this.thePSSideConsumers.iterator();i.hasNext();)
			{
				consumer = (IEventConsumer) i.next();
				
				for (m=consumer.getConsumedEvents();m.hasMoreElements();)
				{
					anOid = (ObjectId) m.nextElement();
					if (!uniqueObjectIds.contains(anOid))
					{					
						uniqueObjectIds.add(anOid);
					}
				}
			}
			
			return uniqueObjectIds.elements();	
		}

		/**
		 * 
		 * @throws RegistrationException
		 */
		public void registerEventConsumer(IEventConsumer anEventConsumer)throws RegistrationException
		{
			this.thePSSideConsumers.add(anEventConsumer);
		}

		public void registerEventProducer(IEventProducer anEventProducer)throws RegistrationException
		{
			thePSSideProducers.add(anEventProducer); 
		}		
		
		void routeEvent(Event receievedEvent)
		{
			IEventConsumer co;
			Iterator i;
			
			for (i=this.thePSSideConsumers.iterator();i.hasNext();)
			{
				Enumeration consumedOids;
				
				co = (IEventConsumer) i.next();
				
				// A consumer matches by equality or by prefix. The break means it receives the
				// event at most once, even when several of its ids match.
				for (consumedOids=co.getConsumedEvents();consumedOids.hasMoreElements();)
				{
					ObjectId consumedOid = (ObjectId) consumedOids.nextElement();
					if (consumedOid.isPrefixOf(receievedEvent.getObjectId()) || consumedOid.equals(receievedEvent.getObjectId()))
					{
						co.update(receievedEvent);
						break;
					}
				}
			}
		}		
		/**
		 * 
		 * @throws RegistrationException
		 */
		public void unRegisterEventConsumer(IEventConsumer anEventConsumer)throws RegistrationException		
		{
			if (!this.thePSSideConsumers.remove(anEventConsumer))
			{
				throw new RegistrationException();
			}	
		}
	
		void setEventAggregatorRuleManager(EventAggregatorRuleManager aRuleManager)
		{
			this.theEventAggregatorRuleManager = aRuleManager;
		}

		void setM11Side(M11Side aSide)
		{
			this.theM11Side = aSide;
		}

		/**
		 * 
		 * @throws RegistrationException
		 */
		public void unRegisterEventProducer(IEventProducer anEventProducer)throws RegistrationException		
		{
			if (!this.thePSSideProducers.remove(anEventProducer))
			{
				throw new RegistrationException();
			}
		}
		
		/**
		 * Accepts the passed in event and sends it out to the provided
		 * aggregator rule manager. 
		 *
		 * @param aPowerSourceModuleIndex int the index of the power source that sent the event
		 * in.
		 */
		public void update(Event receievedEvent, int aPowerSourceModuleIndex)
		{
			// The rule manager is set by the EventBusAggregator constructor.
			this.theEventAggregatorRuleManager.aggregateEvent(receievedEvent,aPowerSourceModuleIndex);
		}		
	}


//==========================================
// ADAPTOR
//==========================================
	/**
	 * Event consumer handed out to each power source. It forwards events to the
	 * PS side together with the index assigned to the power source on creation.
	 */
	class PSEventConsumerAdapter implements IEventConsumer
	{
		/**
		 * The zero-based power source index fixed at construction, not a count.
		 */
		private int thePSIndex = 0;
		private PSSide thePSSide;
		
		public PSEventConsumerAdapter(PSSide aPSSide)
		{
			this.thePSSide = aPSSide;
			// Post-increment, so the first adapter gets index 0.
			this.thePSIndex = EventBusAggregator.this.theNextPSIndex++;
		}
		
		public Enumeration getConsumedEvents()
		{
			// A power source consumes what the M11 side consumers want.
			return this.thePSSide.getConsumedEvents();	
		}

		public void registerEventProducer(IEventProducer anEventProducer)throws RegistrationException
		{
			this.thePSSide.registerEventProducer(anEventProducer);
		}

		public void unRegisterEventProducer(IEventProducer anEventProducer)throws RegistrationException
		{
			this.thePSSide.unRegisterEventProducer(anEventProducer);
		}		
		
		public void update(Event receievedEvent)
		{
			this.thePSSide.update(receievedEvent,this.thePSIndex);
		}
	}
	
}
