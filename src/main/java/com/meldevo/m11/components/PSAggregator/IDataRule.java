/*
 * Defines what a data rule offers its rule manager: the ObjectIds it handles, a set operation, and
 * three get variants that return a GetResult. setDataAggregatorRuleManager gives the rule its
 * reference to the manager.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.SetResult;

import java.util.Iterator;

public interface IDataRule
{
	/**
	 * Iterator over the ObjectIds this rule handles.
	 */
	public Iterator getOids();

	public SetResult set(ObjectId anOid, Object anObject)throws InvalidObjectIdException, CommunicationException,InvalidValueException;
	
	/**
	 * Returns a list of values retrieved from the corresponding data sources.
	 */	
	public GetResult get(ObjectId aConfigObjectId,Object anObject)throws InvalidObjectIdException,CommunicationException,InvalidValueException;
	
	/**
	 * Variant of get that takes only the object id, with no extra argument or index.
	 */
	public GetResult get(ObjectId aConfigObjectId)throws InvalidObjectIdException,CommunicationException;

	/**
	 * Variant of get that takes an int index along with the object id.
	 */
	public GetResult get(ObjectId aConfigObjectId, int index)throws InvalidObjectIdException,CommunicationException;


	/**
	 * This method allows the rule manager to set itself
	 */
	public void setDataAggregatorRuleManager(DataAggregatorRuleManager aRuleManager);
	
}
