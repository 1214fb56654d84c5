package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault1;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault2;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault3;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault4;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal1;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal2;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal3;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal4;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.HumidityOutOfRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempInRangeProbe2;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe1;
import com.meldevo.m11.ds.events.flexEvents.environment.TempOutOfRangeProbe2;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AddRule;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RuleObject;

/**
 * Write-only trigger that restores the environmental defaults. Setting it registers every
 * environmental event for logging and adds the fault/normal notifier rules, while every read
 * returns null.
 */
public class ResetEnvironmentToDefaults
	implements IDataObject {
	private IDataSourceContainer theDataSourceContainer;

	ResetEnvironmentToDefaults(IDataSourceContainer aContainer) {
		theDataSourceContainer = aContainer;	
	}

	/**
	 * Registers all 18 environmental events with the event log service, binding each event oid to
	 * the same Integer value through RegisterEventToLog. Returns false when a set failed.
	 */
	private boolean enableLoggingForAllEnvironmentalEvents()
	{
		try {
		IDataSource dataSource = theDataSourceContainer.getDataSource();
		ObjectId Id   = RegisterEventToLog.kOid;
		// One value object is shared by every binding below.
		Object obj = new Integer(0);
		dataSource.set(Id, new VariableBinding(EnvironmentCommunicationEstablished.kOid,obj));		
		dataSource.set(Id, new VariableBinding(EnvironmentCommunicationLost.kOid,obj));		

		dataSource.set(Id, new VariableBinding(TempInRangeProbe1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(TempOutOfRangeProbe1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(TempInRangeProbe2.kOid,obj));		
		dataSource.set(Id, new VariableBinding(TempOutOfRangeProbe2.kOid,obj));		
		
		dataSource.set(Id, new VariableBinding(HumidityInRangeProbe1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(HumidityOutOfRangeProbe1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(HumidityInRangeProbe2.kOid,obj));		
		dataSource.set(Id, new VariableBinding(HumidityOutOfRangeProbe2.kOid,obj));		

		dataSource.set(Id, new VariableBinding(ContactNormal1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactFault1.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactNormal2.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactFault2.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactNormal3.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactFault3.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactNormal4.kOid,obj));		
		dataSource.set(Id, new VariableBinding(ContactFault4.kOid,obj));		
		}
		catch(Exception e)
		{
			// The first failing set skips every later event, but those already registered stay
			// registered. The exception is logged, and setValue reports the failure.
			DEBUG.Log("Omaha", "[enableLogginForAllEnvironmentalEvents] " + e.toString());
			return false;
		}
		return true;
	}

	public IAllowedValues getAllowedValues() {
		return null;
	}

	/**
	 * Always available, so the reset can be triggered at any time.
	 */
	public IAvailability getAvailability() {
		return new Availability(true);
	}

	public IFormatter getFormatter() {
		return null;
	}

	/**
	 * Write-only object: reading carries no state.
	 */
	public Object getValue() throws CommunicationException {
		return null;
	}

	/**
	 * Adds one notifier rule per event pair, always with the fault or out-of-range event first and
	 * its matching recovery event second. Keep that argument order when adding pairs. Returns false
	 * when a rule failed.
	 */
	private boolean setNotifierEnvironmentalDefaults()
	{
		// This call sits outside the try, so an exception here reaches setValue instead of being
		// logged.
		IDataSource dataSource = theDataSourceContainer.getDataSource();
		try
		{
			RuleObject ruleObject = new RuleObject( ContactFault1.kOid, ContactNormal1.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject( ContactFault2.kOid, ContactNormal2.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject( ContactFault3.kOid, ContactNormal3.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject( ContactFault4.kOid, ContactNormal4.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject(TempOutOfRangeProbe1.kOid,TempInRangeProbe1.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject(TempOutOfRangeProbe2.kOid,TempInRangeProbe2.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
		
			ruleObject = new RuleObject(HumidityOutOfRangeProbe1.kOid,HumidityInRangeProbe1.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
			ruleObject = new RuleObject(HumidityOutOfRangeProbe2.kOid,HumidityInRangeProbe2.kOid);
			dataSource.set(AddRule.kOid, ruleObject);
			
		}
		catch(Exception e)
		{
			// A failing rule skips all later rules. Rules already added remain, nothing is
			// rethrown, and setValue reports the failure.
			DEBUG.Log("Omaha", "[setNofitierEnvironmentalDefaults] " + e.toString());
			return false;
		}
		return true;
	}


	/**
	 * The value is ignored, so any set triggers the reset. Logging registration runs before the
	 * notifier rules, which are added even when the registration failed. Success is reported only
	 * when neither helper caught an exception.
	 */
	public void setValue(
		Object value,
		SetResult aResult)
		throws InvalidValueException, CommunicationException {
		boolean logged = enableLoggingForAllEnvironmentalEvents();
		boolean ruled = setNotifierEnvironmentalDefaults();
		aResult.setSuccessful(logged && ruled);
	}

}
