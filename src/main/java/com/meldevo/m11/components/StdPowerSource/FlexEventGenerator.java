/*
 * Turns data source readings into events and fans them out to consumers. Construction fills an
 * ordered list of event rules, each built with the data source and this generator.
 * checkForFlexEvents then runs every rule in that order, but only while the synchronizer reports
 * state 2. postEvent delivers one event synchronously to each registered consumer.
 * runOneTimeEvents runs a single MonitoringStartedRule on request, under the same state check and
 * outside the regular rule list.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.components.StdPowerSource.EventRules.BatteryChargeStatusRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.BatteryCountRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.BatteryReplacementRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.BypassContactorStatusRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.BypassStateRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.CommunicationStatusRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.ContactFaultsRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.EnvironmentCommunicationStatusRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.FanFailureRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.HumidityProbeStateRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.InternalTempRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.LoadCapabilityRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.MonitoringStartedRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.NewDataRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.PowerModuleCountRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.PowerModuleStatusRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.PowerSourceTurnOffInitiatedRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.PowerSourceTurnedOffRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.RedundancyRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.SilconHotStandbyRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.TempProbeStateRule;
import com.meldevo.m11.components.StdPowerSource.EventRules.UtilityLineStatusRule;
import com.meldevo.m11.debug.DEBUG;

import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////
//  <CLASS>
////////////////////////////////////////////////////////////////////////////
public class FlexEventGenerator implements IEventProducer {

	/**
	 * Shared gate for both checkForFlexEvents and runOneTimeEvents. It is read on every call, so
	 * rules start or stop running as its state changes, without anything being rebuilt.
	 */
	private M11ComponentSynchronizer theSynchronizer;
	private IDataSource theDataSource;
	/**
	 * Consumers are kept in registration order. A Vector allows duplicates, so a consumer
	 * registered twice receives every event twice.
	 */
	protected Vector theEventConsumers;
	/**
	 * Built once in the constructor and never changed afterwards in this class, so the set and
	 * order of rules is fixed for the generator's lifetime.
	 */
	private Vector theEventRules;

	//---------------------------------------------------------------------

	public FlexEventGenerator( IDataSource aDataSource, M11ComponentSynchronizer aSynchronizer) {

		theDataSource = aDataSource;
		theSynchronizer = aSynchronizer;
		theEventConsumers = new Vector();
		theEventRules = new Vector();

		// Runs last because each rule is constructed with theDataSource and this, so the fields
		// must already be assigned and the rule list must already exist before elements are added.
		buildEventRules();
		}

	//---------------------------------------------------------------------

	private void buildEventRules() {

		// Insertion order is the order in which checkForFlexEvents executes the rules, so moving a
		// line here changes which rule runs first in each pass.
		theEventRules.addElement(new CommunicationStatusRule( theDataSource, this ));
		theEventRules.addElement(new UtilityLineStatusRule( theDataSource, this ));
		theEventRules.addElement(new BatteryChargeStatusRule( theDataSource, this ));
		theEventRules.addElement(new BatteryCountRule( theDataSource, this ));
		theEventRules.addElement(new BatteryReplacementRule( theDataSource, this ));
		theEventRules.addElement(new InternalTempRule( theDataSource, this ));
		theEventRules.addElement(new BypassStateRule( theDataSource, this ));
		theEventRules.addElement(new BypassContactorStatusRule( theDataSource, this ));
		theEventRules.addElement(new FanFailureRule( theDataSource, this ));
		theEventRules.addElement(new LoadCapabilityRule( theDataSource, this ));
		theEventRules.addElement(new PowerModuleCountRule( theDataSource, this ));
		theEventRules.addElement(new PowerModuleStatusRule( theDataSource, this ));
		theEventRules.addElement(new RedundancyRule( theDataSource, this ));
		theEventRules.addElement(new PowerSourceTurnOffInitiatedRule( theDataSource, this ));

		theEventRules.addElement(new EnvironmentCommunicationStatusRule( theDataSource, this ));
		theEventRules.addElement(new TempProbeStateRule( theDataSource, this ));
		theEventRules.addElement(new HumidityProbeStateRule( theDataSource, this ));
		theEventRules.addElement(new ContactFaultsRule( theDataSource, this ));

		theEventRules.addElement(new NewDataRule( theDataSource, this ));
		theEventRules.addElement(new PowerSourceTurnedOffRule( theDataSource, this));
		theEventRules.addElement(new SilconHotStandbyRule( theDataSource, this));
		}

	//---------------------------------------------------------------------

	public void checkForFlexEvents() {

		DEBUG.Log("StdPowerSource", "Checking for FlexEvents() called");

		Enumeration anEnumeration = theEventRules.elements();
		IEventRule anEventRule = null;

		// rules only run while the synchronizer is in state 2
		if( theSynchronizer.getState() == 2 )
			{
			// Each rule's execute runs on the calling thread. A rule that throws ends the loop,
			// and the later rules are skipped for this pass.
			while ( anEnumeration.hasMoreElements() )
				{
				anEventRule = (IEventRule)anEnumeration.nextElement();
				anEventRule.execute();
				}
			}
		}

	//---------------------------------------------------------------------

	public void postEvent(Event anEvent) {

		Enumeration elements = theEventConsumers.elements();
		DEBUG.Trace("Sending " + anEvent );
		DEBUG.Log("StdPowerSource", "Sending " + anEvent );
		// Delivery is synchronous and in registration order: update is called on each consumer
		// before postEvent returns. An exception from one consumer leaves the later consumers
		// without the event.
		while( elements.hasMoreElements() ) {
			((IEventConsumer)(elements.nextElement())).update( anEvent );
			}
		}

	//---------------------------------------------------------------------

	public void registerEventConsumer(IEventConsumer anEventConsumer) {
		theEventConsumers.addElement(anEventConsumer);
		}

	//---------------------------------------------------------------------

	public void runOneTimeEvents( IDataSource aDataSource ) {

		if( theSynchronizer.getState() == 2
			&& aDataSource != null )
			{
			// Creates a new rule instance per call, bound to the data source passed in rather than
			// to theDataSource, so each call runs it once against whichever source is given.
			MonitoringStartedRule anEventRule = new MonitoringStartedRule( aDataSource, this );

			if( anEventRule != null )
				{
				anEventRule.execute();
				}
			}
		}

	//---------------------------------------------------------------------

	public void unRegisterEventConsumer(IEventConsumer anEventConsumer) throws RegistrationException {
		// removeElement drops only the first matching entry. If the consumer is not registered,
		// RegistrationException with code 2 is thrown instead of returning silently.
		if( theEventConsumers.removeElement(anEventConsumer) == false) {
				throw new RegistrationException(2);
				}
		}

	}
////////////////////////////////////////////////////////////////////////////
//	</CLASS>
////////////////////////////////////////////////////////////////////////////
