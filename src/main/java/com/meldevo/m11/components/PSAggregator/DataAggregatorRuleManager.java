/*
 * Routes get and set requests to one of a fixed list of data rules by matching the requested
 * object id against the ids each rule reports. The rules also reach the power-source data sources
 * and the event repeater's listen port through this manager. The constructor builds the rules and
 * gives each a link back to this manager. setPSSide and setEventRepeater must be called before any
 * rule uses the data-source or port accessors. Rules are searched in the order they were added, so
 * the first rule owning a matching id answers.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.PSAggregator.Rules.AuthDetailsDataRule;
import com.meldevo.m11.components.PSAggregator.Rules.DependantDevicesDataRule;
import com.meldevo.m11.components.PSAggregator.Rules.EventReceiverPortDataRule;
import com.meldevo.m11.components.PSAggregator.Rules.ModelTypeDataRule;
import com.meldevo.m11.components.PSAggregator.Rules.RuntimeVerifierDataRule;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class DataAggregatorRuleManager
{
	/**
	 * Null until setPSSide is called; getAllDataSources and getFirstDataSource throw
	 * NullPointerException before then.
	 */
	DataBusAggregator.PSSide thePSSide		= null;
	/**
	 * Null until setEventRepeater is called.
	 */
	EventRepeater				 theRepeater	= null;	// Supplies the listen port reported by getRepeaterListenPort.
	
	/**
	 * Holds IDataRule objects in search order; when two rules claim the same id, the one added
	 * earlier in the constructor answers.
	 */
	Vector					theDataRules	= null;
	
	DataAggregatorRuleManager()
	{
		theDataRules = new Vector();
		theDataRules.add(new ModelTypeDataRule());
		theDataRules.add(new AuthDetailsDataRule());
		theDataRules.add(new DependantDevicesDataRule());
		theDataRules.add(new EventReceiverPortDataRule());
		theDataRules.add(new RuntimeVerifierDataRule());
		// Each rule gets this manager so it can call back into the data-source and port accessors
		// below.
		Iterator theRuleIterator = theDataRules.iterator();
		while (theRuleIterator.hasNext())
		{
			((IDataRule)theRuleIterator.next()).setDataAggregatorRuleManager(this);
		}
	}
	
	/**
	 * Returns the result of the first rule holding an id equal to theOid or a prefix of it, so a
	 * rule registered for a shorter id answers every longer id under it. If no rule matches,
	 * InvalidObjectIdException is thrown.
	 */
	GetResult aggregateGet(ObjectId theOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
	{
		Iterator theIterator = null;
		IDataRule theRule = null;
		theIterator = theDataRules.iterator();
		while (theIterator.hasNext())
		{
			theRule = (IDataRule)theIterator.next();
			Iterator theRuleIterator = theRule.getOids();
			while (theRuleIterator.hasNext())
			{
				ObjectId theRuleOid = (ObjectId)theRuleIterator.next();
				if (theRuleOid.equals(theOid) || theRuleOid.isPrefixOf(theOid))
				{
					return theRule.get(theOid);
				}
			}
		}
		throw new com.meldevo.m11.arch.InvalidObjectIdException();
	}
	
	/**
	 * Same first-match search as the single-argument form, with theIndex passed through to the
	 * chosen rule.
	 */
	public GetResult aggregateGet(ObjectId theOid, int theIndex) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
	{
		Iterator theIterator = null;
		IDataRule theRule = null;
		theIterator = theDataRules.iterator();
		while (theIterator.hasNext())
		{
			theRule = (IDataRule)theIterator.next();
			Iterator theRuleIterator = theRule.getOids();
			while (theRuleIterator.hasNext())
			{
				ObjectId theRuleOid = (ObjectId)theRuleIterator.next();
				if (theRuleOid.equals(theOid) || theRuleOid.isPrefixOf(theOid))
				{
					return theRule.get(theOid, theIndex);
				}
			}
		}
		throw new com.meldevo.m11.arch.InvalidObjectIdException();
	}
	
	/**
	 * Same first-match search, with theNextOid passed through; the rule may also throw
	 * InvalidValueException.
	 */
	public GetResult aggregateGet(ObjectId theOid, Object theNextOid) throws com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException, com.meldevo.m11.arch.InvalidValueException
	{
		Iterator theIterator = null;
		IDataRule theRule = null;
		theIterator = theDataRules.iterator();
		while (theIterator.hasNext())
		{
			theRule = (IDataRule)theIterator.next();
			Iterator theRuleIterator = theRule.getOids();
			while (theRuleIterator.hasNext())
			{
				ObjectId theRuleOid = (ObjectId)theRuleIterator.next();
				if (theRuleOid.equals(theOid) || theRuleOid.isPrefixOf(theOid))
				{
					return theRule.get(theOid, theNextOid);
				}
			}
		}
		throw new com.meldevo.m11.arch.InvalidObjectIdException();
	}
	
	/**
	 * Merges every rule's ids into one enumeration in rule order, keeping only the first of any
	 * ids that are equal, so an id claimed by two rules appears once.
	 */
	public Enumeration aggregateGetSupportedOids()
	{
		Vector theOids = new Vector();
		
		Iterator theIterator = theDataRules.iterator();
		while (theIterator.hasNext())
		{
			IDataRule theRule = (IDataRule)theIterator.next();
			Iterator theRuleIterator = theRule.getOids();
			while (theRuleIterator.hasNext())
			{
				ObjectId theOid = (ObjectId)theRuleIterator.next();
				if (!theOids.contains(theOid))
				{
					theOids.add(theOid);
				}
			}
		}
		
		return theOids.elements();
	}
	
	/**
	 * Uses the same first-match lookup as aggregateGet; an id no rule claims throws
	 * InvalidObjectIdException.
	 */
	public SetResult aggregateSet(ObjectId theOid, Object theValue) throws com.meldevo.m11.arch.InvalidValueException, com.meldevo.m11.arch.InvalidObjectIdException, com.meldevo.m11.arch.CommunicationException
	{
		Iterator theIterator = null;
		IDataRule theRule = null;
		theIterator = theDataRules.iterator();
		while (theIterator.hasNext())
		{
			theRule = (IDataRule)theIterator.next();
			Iterator theRuleIterator = theRule.getOids();
			while (theRuleIterator.hasNext())
			{
				ObjectId theRuleOid = (ObjectId)theRuleIterator.next();
				if (theRuleOid.equals(theOid) || theRuleOid.isPrefixOf(theOid))
				{
					return theRule.set(theOid, theValue);
				}
			}
		}
		throw new com.meldevo.m11.arch.InvalidObjectIdException();
	}
	
	/**
	 * Returns PSSide's own registration vector rather than a copy, so changes made through it
	 * alter the registered sources.
	 */
	public Vector getAllDataSources()
	{
		return thePSSide.getPSDataSources();
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException if no power-source data source has registered yet.
	 */
	public IDataSource getFirstDataSource()
	{
		return (IDataSource)thePSSide.getPSDataSources().elementAt(0);
	}
	
	public Integer getRepeaterListenPort()
	{
		return new Integer(theRepeater.getListenPort());
	}
	
	void setEventRepeater(EventRepeater theRepeater)
	{
		this.theRepeater = theRepeater;
	}
	
	void setPSSide(DataBusAggregator.PSSide thePSSide)
	{
		this.thePSSide = thePSSide;
	}
}
