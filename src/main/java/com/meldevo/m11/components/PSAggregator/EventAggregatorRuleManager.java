/*
 * Turns events from individual power sources into aggregated events by passing each one through
 * three ordered rule lists. First come the input-event rules whose consumed ids match the event,
 * then the state-update rules, then the firing-logic rules. All rules share one AggregatorState
 * and hold a reference back to this manager. The constructor builds and wires every rule.
 * setM11Side and setDataBusAggregator must be called before dispatchEvent or dataBusGet is used,
 * because both read fields that stay null until then. initializeState passes the number of power
 * sources to the shared state.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.Rules.AvailableUnitsStateUpdateRule;
import com.meldevo.m11.components.PSAggregator.Rules.BatteryChargeInRangeFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.BatteryChargeInRangeInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.BatteryDischargedFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.BatteryDischargedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.BypassDisabledFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.BypassDisabledInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.BypassEnabledFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.BypassEnabledInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.CommEstablishedFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.CommEstablishedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.CommLostFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.CommLostInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.CommLostWhileOnBatteryInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.EnterHotStandbyInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.EnvironmentMonitorInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.LeaveHotStandbyInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.LowBatteryFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.LowBatteryInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.MonitoringStartedFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.MonitoringStartedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.NetCommLostFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.NetCommLostInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.NewDataFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.NewPowerSourceDataInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.OverloadFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.OverloadInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.OverloadSolvedFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.OverloadSolvedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.ParallelSilconNotSupportedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerFailedFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerFailedInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerRestoredFiringLogicRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerRestoredInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerSourceTurnedOffInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.PowerSourceTurnedOnInputEventRule;
import com.meldevo.m11.components.PSAggregator.Rules.RequiredUnitsStateUpdateRule;
import com.meldevo.m11.components.PSAggregator.Rules.SystemRedundancyStateUpdateRule;

import java.util.Iterator;
import java.util.Vector;

public class EventAggregatorRuleManager
{
	
	/**
	 * Set only through setM11Side; dispatchEvent sends through it, so no event can go out before
	 * that call.
	 */
	EventBusAggregator.M11Side theM11Side = null;
	/**
	 * Set only through setDataBusAggregator; dataBusGet reads the per-source responses from it.
	 */
	DataBusAggregator theDataBus = null;
    /**
     * Created once in the constructor and given to every rule in all three lists, so what input
     * rules record is what state-update and firing rules later read.
     */
    AggregatorState theAggregatorState = null;


	// Vector of rules used by the event aggregator
	Vector theInputEventRules = null;
	/**
	 * Run on every event that has an ObjectId, whether or not any input rule matched it.
	 */
	Vector theStateUpdateRules = null;
	/**
	 * Run last in each pass, inside a lock on the shared state object.
	 */
	Vector theFiringLogicRules = null;

	/**
	 * Creates a new instance of EventAggregatorRuleManager
	 */
	public EventAggregatorRuleManager()
	{
		theInputEventRules = new Vector();
		theStateUpdateRules = new Vector();
		theFiringLogicRules = new Vector();
		
		theAggregatorState = new AggregatorState();

		//populate rule vectors
        // Rules are executed in the order in which they are added.
		//InputEvent rules
		theInputEventRules.add(new CommEstablishedInputEventRule());
        theInputEventRules.add(new CommLostInputEventRule());
        theInputEventRules.add(new NetCommLostInputEventRule());
        theInputEventRules.add(new BatteryChargeInRangeInputEventRule());
        theInputEventRules.add(new BatteryDischargedInputEventRule());
        theInputEventRules.add(new BypassEnabledInputEventRule());
        theInputEventRules.add(new BypassDisabledInputEventRule());		
		theInputEventRules.add(new CommLostWhileOnBatteryInputEventRule());
        theInputEventRules.add(new LowBatteryInputEventRule());
        theInputEventRules.add(new NewPowerSourceDataInputEventRule());
        theInputEventRules.add(new OverloadInputEventRule());
	    theInputEventRules.add(new OverloadSolvedInputEventRule());
        theInputEventRules.add(new PowerFailedInputEventRule());	
        theInputEventRules.add(new PowerRestoredInputEventRule());	
        theInputEventRules.add(new EnvironmentMonitorInputEventRule());	
        theInputEventRules.add(new MonitoringStartedInputEventRule());
		theInputEventRules.add(new PowerSourceTurnedOffInputEventRule());
		theInputEventRules.add(new PowerSourceTurnedOnInputEventRule());
        theInputEventRules.add( new EnterHotStandbyInputEventRule());
        theInputEventRules.add( new LeaveHotStandbyInputEventRule());
		theInputEventRules.add(new ParallelSilconNotSupportedInputEventRule());
	
        //StateUpdate rules
		theStateUpdateRules.add(new RequiredUnitsStateUpdateRule());
		theStateUpdateRules.add(new AvailableUnitsStateUpdateRule());
		theStateUpdateRules.add(new SystemRedundancyStateUpdateRule());
		
		
		//FiringLogic rules
		theFiringLogicRules.add(new CommEstablishedFiringLogicRule());
        theFiringLogicRules.add(new CommLostFiringLogicRule());
        theFiringLogicRules.add(new NetCommLostFiringLogicRule());
        theFiringLogicRules.add(new PowerFailedFiringLogicRule());
        theFiringLogicRules.add(new PowerRestoredFiringLogicRule());
        theFiringLogicRules.add(new OverloadFiringLogicRule());
        theFiringLogicRules.add(new OverloadSolvedFiringLogicRule());
        theFiringLogicRules.add(new LowBatteryFiringLogicRule());
        theFiringLogicRules.add(new BypassEnabledFiringLogicRule());
        theFiringLogicRules.add(new BypassDisabledFiringLogicRule());
		theFiringLogicRules.add(new NewDataFiringLogicRule());
		theFiringLogicRules.add(new MonitoringStartedFiringLogicRule());
		theFiringLogicRules.add(new BatteryDischargedFiringLogicRule());
		theFiringLogicRules.add(new BatteryChargeInRangeFiringLogicRule());

		//populate the rule managers of each rule
		Iterator i;
		IEventRule rule;
		IRule aRule;
		// Wiring runs after all three lists are filled, so every rule added above gets this
		// manager and the shared state before aggregateEvent can reach it; an element that is not
		// an IEventRule or IRule would fail the cast here, at construction.
		for (i=theInputEventRules.iterator();i.hasNext();)
		{
			rule = (IEventRule) i.next();
			rule.setEventAggregatorRuleManager(this);
            rule.setAggregatorState(this.theAggregatorState);
		}

		for (i=theStateUpdateRules.iterator();i.hasNext();)
		{
			aRule = (IRule) i.next();
			aRule.setEventAggregatorRuleManager(this);
            aRule.setAggregatorState(this.theAggregatorState);
		}

		for (i=theFiringLogicRules.iterator();i.hasNext();)
		{
			aRule = (IRule) i.next();
			aRule.setEventAggregatorRuleManager(this);
            aRule.setAggregatorState(this.theAggregatorState);
		}
	}

	/**
	 * An event whose ObjectId is null is dropped without running any rule. indexUsedPS reaches
	 * only the input rules; the state-update and firing passes get neither the event nor the index
	 * and work only from the shared state.
	 */
	void aggregateEvent(Event inEvent, int indexUsedPS)
	{
		IRule aRule;
        Iterator i,j;
        
		ObjectId eventId = inEvent.getObjectId();
		if (eventId != null)
		{
			// Each input event rule consumes one or more ObjectId's. Every rule that
			// consumes this event's id (or a prefix of it) gets updated.
			for (i=theInputEventRules.iterator();i.hasNext();)
			{
				Iterator consumedEventOids;


				IEventRule anEventRule = (IEventRule) i.next();
				consumedEventOids = anEventRule.getConsumedEvents();
				
				// consumedEventOids is an iterator of ObjectId's using java.util.Iterator
				for (j=consumedEventOids;j.hasNext();)
				{
					ObjectId aConsumedEventId = (ObjectId) j.next();

					// A consumed id matches when it equals the event id or is a prefix of it. The
					// inner loop has no break, so a rule is updated once for each of its consumed
					// ids that matches.
					if (aConsumedEventId.equals(eventId) || aConsumedEventId.isPrefixOf(eventId))
					{
						anEventRule.update(inEvent,indexUsedPS);
					}
				}
			}
			
            
            //Calculate required state data for all PS's
            for (i=theStateUpdateRules.iterator();i.hasNext();)
			{
				aRule = (IRule) i.next();
				aRule.calculate();
			}
            
			// The aggregator state is locked while the firing rules run.
            synchronized(this.theAggregatorState) 
            {
		        // Fire events based on the aggregated state.
		        for (i=theFiringLogicRules.iterator();i.hasNext();)
		        {
			        aRule = (IRule) i.next();
			        aRule.calculate();
		        }
		    }
		}
	}

	/**
	 * Picks the entry at aPowerSourceIndex from the vector the data bus gathers for anOid. For
	 * example, with three responses, index 3 or -1 makes elementAt throw, and that is reported as
	 * InvalidObjectIdException. An exception from gatherPSResponses itself is raised outside the
	 * try and passes through unchanged.
	 */
	public Object dataBusGet(int aPowerSourceIndex, ObjectId anOid) throws InvalidObjectIdException
	{
		// We want to return a vector of Data
		Vector responses = this.theDataBus.gatherPSResponses(anOid);

		// Return one of those responses
		try
		{
			return responses.elementAt(aPowerSourceIndex);
		}
		catch (Exception anException)
		{
			throw new InvalidObjectIdException();
		}
	}

	public void dispatchEvent(Event anEvent)
	{
		// Each event goes to every consumer registered on the M11 side, in registration order.
		this.theM11Side.sendEventToM11(anEvent);
	}

    void initializeState(int aNumberOfPowerSources)
    {
        // Passes the power source count to the one state object that all rules share.
        this.theAggregatorState.initializeState(aNumberOfPowerSources);
    }

	void setDataBusAggregator(DataBusAggregator aDataBus)
	{
		this.theDataBus = aDataBus;
	}

	void setM11Side(EventBusAggregator.M11Side aM11Side)
	{
		this.theM11Side = aM11Side;
	}
}
