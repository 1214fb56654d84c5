/*
 * Joins two faces of a data bus and wires them together with a rule manager. The M11-facing side
 * answers requests by handing them to the rule manager. The power-source-facing side is where
 * power-source data sources register, and it forwards its own get and set calls to the data source
 * stored on the M11 side. Requests on the M11 side flow through the rule manager to its rules,
 * which read the PSSide list of registered sources. Calls arriving at PSSide need
 * M11Side.setDataSource to have been called first.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataBus;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.IDataValidator;
import com.meldevo.m11.arch.datasource.SetResult;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class DataBusAggregator
{
	private M11Side							theM11Side							= null;
	private PSSide							thePSSide							= null;
	private DataAggregatorRuleManager	theDataAggregatorRuleManager	= null;
	
	/**
	 * Links the two sides to each other and gives the rule manager access to PSSide's source list.
	 * The event repeater is not set here; setEventRepeater must be called before any rule asks for
	 * the repeater port.
	 */
	public DataBusAggregator()
	{
		theM11Side = new M11Side();
		thePSSide = new PSSide();
		theDataAggregatorRuleManager = new DataAggregatorRuleManager();
		theM11Side.setPSSide(thePSSide);
		thePSSide.setM11Side(theM11Side);
		theM11Side.setDataAggregatorRuleManager(theDataAggregatorRuleManager);
		theDataAggregatorRuleManager.setPSSide(thePSSide);
	}
	
	/**
	 * Returns one entry per registered power-source data source, in registration order; see
	 * PSSide.gatherPSResponses.
	 */
	public Vector gatherPSResponses(ObjectId theOid)
	{
		return thePSSide.gatherPSResponses(theOid);
	}
	
	/**
	 * Both M11-side accessors return the same M11Side object under different interfaces.
	 */
	public IDataConsumer getM11SideDataConsumer()
	{
		return theM11Side;
	}
	
	public IDataSource getM11SideDataSource()
	{
		return theM11Side;
	}
	
	/**
	 * Both PS-side accessors return the same PSSide object under different interfaces.
	 */
	public IDataBus getPSSideDataBus()
	{
		return thePSSide;
	}
	
	public IDataSource getPSSideDataSource()
	{
		return thePSSide;
	}
	
	public void setEventRepeater(EventRepeater theEventRepeater)
	{
		theDataAggregatorRuleManager.setEventRepeater(theEventRepeater);
	}
	
	public void start()
	{
	}
	
	/**
	 * Answers get, set and supported-id queries through the rule manager, and holds the upstream
	 * data source that PSSide forwards to.
	 */
	class M11Side implements IDataSource, IDataConsumer
	{
		private PSSide								thePSSide							= null;
		private DataAggregatorRuleManager	theDataAggregatorRuleManager	= null;
		/**
		 * Set only by setDataSource; until then every forwarding call on PSSide throws
		 * NullPointerException.
		 */
		private IDataSource						theM11DataSource				= null;
		
		public GetResult get(ObjectId theOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theDataAggregatorRuleManager.aggregateGet(theOid);
		}
		
		public GetResult get(ObjectId theOid, int theIndex) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theDataAggregatorRuleManager.aggregateGet(theOid, theIndex);
		}
		
		public GetResult get(ObjectId theOid, Object theNextOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException, com.meldevo.m11.arch.InvalidValueException
		{
			return theDataAggregatorRuleManager.aggregateGet(theOid, theNextOid);
		}
		
		IDataSource getM11DataSource()
		{
			return theM11DataSource;
		}
		
		public Enumeration getSupportedOids()
		{
			return theDataAggregatorRuleManager.aggregateGetSupportedOids();
		}
		
		public SetResult set(ObjectId theOid, Object theValue) throws com.meldevo.m11.arch.InvalidValueException, com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theDataAggregatorRuleManager.aggregateSet(theOid, theValue);
		}
		
		void setDataAggregatorRuleManager(DataAggregatorRuleManager theDataAggregatorRuleManager)
		{
			this.theDataAggregatorRuleManager = theDataAggregatorRuleManager;
		}
		
		public void setDataSource(IDataSource theM11DataSource)
		{
			this.theM11DataSource = theM11DataSource;
		}
		
		void setPSSide(PSSide thePSSide)
		{
			this.thePSSide = thePSSide;
		}
	}
	
	/**
	 * Serves as the bus that power-source data sources register on. It also acts as a data source
	 * whose requests all go to the M11Side's stored source.
	 */
	class PSSide implements IDataSource, IDataBus
	{
		private M11Side theM11Side = null;
		private Vector thePSDataSources;
		
		PSSide()
		{
			thePSDataSources = new Vector();
		}
		
		/**
		 * Catches any exception from a source and stores it in place of a value, so one failing
		 * source does not stop the others. Callers must check each element's type; with three
		 * sources where the second throws, the result is value, exception, value.
		 */
		public Vector gatherPSResponses(ObjectId theOid)
		{
			Vector theResponses = new Vector();
			Iterator theDataSources = thePSDataSources.iterator();
			while (theDataSources.hasNext())
			{
				IDataSource theDataSource = (IDataSource)theDataSources.next();
				try
				{
					GetResult theResult = theDataSource.get(theOid);
					theResponses.add(theResult.getValue());
				} catch (Exception e)
				{
					theResponses.add(e);
				}
			}
			return theResponses;
		}
		
		/**
		 * Forwards unchanged to the data source stored on M11Side.
		 */
		public GetResult get(ObjectId theOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theM11Side.getM11DataSource().get(theOid);
		}
		
		public GetResult get(ObjectId theOid, int theIndex) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theM11Side.getM11DataSource().get(theOid, theIndex);
		}
		
		public GetResult get(ObjectId theOid, Object theNextOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException, com.meldevo.m11.arch.InvalidValueException
		{
			return theM11Side.getM11DataSource().get(theOid, theNextOid);
		}
		
		Vector getPSDataSources()
		{
			return thePSDataSources;
		}
		
		public Enumeration getSupportedOids()
		{
			return theM11Side.getM11DataSource().getSupportedOids();
		}
		
		/**
		 * No duplicate check is made; a source registered twice is queried twice by
		 * gatherPSResponses.
		 */
		public void registerDataSource(IDataSource theDataSource) throws com.meldevo.m11.arch.RegistrationException
		{
			thePSDataSources.add(theDataSource);
		}
		
		/**
		 * Validators are not supported; registering one always throws RegistrationException.
		 */
		public void registerDataValidator(IDataValidator theDataValidator) throws com.meldevo.m11.arch.RegistrationException
		{
			throw new com.meldevo.m11.arch.RegistrationException();
		}
		
		public SetResult set(ObjectId theOid, Object theValue) throws com.meldevo.m11.arch.InvalidValueException, com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
		{
			return theM11Side.getM11DataSource().set(theOid, theValue);
		}
		
		void setM11Side(M11Side theM11Side)
		{
			this.theM11Side = theM11Side;
		}
		
		/**
		 * Vector.remove drops only the first equal occurrence, so a source registered twice stays
		 * registered once.
		 */
		public void unRegisterDataSource(IDataSource theDataSource) throws com.meldevo.m11.arch.RegistrationException
		{
			thePSDataSources.remove(theDataSource);
		}
		
		/**
		 * Unregistering a validator always throws RegistrationException.
		 */
		public void unRegisterDataValidator(IDataValidator theDataValidator) throws com.meldevo.m11.arch.RegistrationException
		{
			throw new com.meldevo.m11.arch.RegistrationException();
		}
	}
}
