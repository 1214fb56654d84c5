/*
 * Serves the power source and environment object ids to the rest of the system by looking each id
 * up in a tree of data objects built once in the constructor. Most ids map to data objects that
 * read the shared DataStore. Eleven ids map to ComponentValue instances that work out
 * communication states and the list of dependent devices from the store, or read and write the
 * component's own settings. Every lookup first checks that the synchronizer reports state 2. Data
 * object failures are turned into error or unsuccessful results, or passed on as exceptions,
 * depending on the method.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.ObjectIdTree;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.components.StdPowerSource.DataObjects.*;
import com.meldevo.m11.components.StdPowerSource.Formatters.IntegerFormatter;
import com.meldevo.m11.ds.environment.EnvironmentCommunicationStatus;
import com.meldevo.m11.ds.environment.contacts.ContactFault1;
import com.meldevo.m11.ds.environment.contacts.ContactFault2;
import com.meldevo.m11.ds.environment.contacts.ContactFault3;
import com.meldevo.m11.ds.environment.contacts.ContactFault4;
import com.meldevo.m11.ds.environment.probes.HiHumidityViolationProbe1;
import com.meldevo.m11.ds.environment.probes.HiHumidityViolationProbe2;
import com.meldevo.m11.ds.environment.probes.HiTempViolationProbe1;
import com.meldevo.m11.ds.environment.probes.HiTempViolationProbe2;
import com.meldevo.m11.ds.environment.probes.LowHumidityViolationProbe1;
import com.meldevo.m11.ds.environment.probes.LowHumidityViolationProbe2;
import com.meldevo.m11.ds.environment.probes.LowTempViolationProbe1;
import com.meldevo.m11.ds.environment.probes.LowTempViolationProbe2;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.powersource.communication.CommunicationStatus;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthKey;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthUserName;
import com.meldevo.m11.ds.powersource.communication.tcpip.DataRequestPort;
import com.meldevo.m11.ds.powersource.communication.tcpip.EventReceiverPort;
import com.meldevo.m11.ds.powersource.communication.tcpip.IpAddress;
import com.meldevo.m11.ds.powersource.communication.tcpip.PasswordPhrase;
import com.meldevo.m11.ds.powersource.communication.tcpip.PollInterval;
import com.meldevo.m11.ds.powersource.control.TurnOffPowerSourceOnShutdown;
import com.meldevo.m11.ds.powersource.dependentDevices.ListOfDevices;
import com.meldevo.m11.ds.powersource.dependentDevices.MeasureUpsAlarmRegister;
import com.meldevo.m11.ds.powersource.identification.ModelName;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The data source of the power source component. It maps the power source and environment object
 * ids to the data objects that read the data store, and to the component's own settings.
 */
public class DataSourceAdapter implements IDataSource
{
	// The synchronizer for this component; the adapter answers only in state 2 (started)
	private M11ComponentSynchronizer theSynchronizer;

	/**
	 * The component whose setting getters and setters ComponentValue calls for the address, port,
	 * authorization, poll interval and turn-off flag ids.
	 */
	private PowerSourceComponent thePowerSourceComponent;
	/**
	 * Shared with every data object built in buildObjectTree and read directly here for the
	 * communication checks, so all of them see the same cached status and configuration.
	 */
	private DataStore theDataStore;

	// The data objects under their object ids
	private ObjectIdTree theSupportedObjects = new ObjectIdTree();

	/**
	 * The tree is filled here, once, so the store and component must already be set before
	 * buildObjectTree runs, which the assignment order guarantees.
	 */
	DataSourceAdapter(PowerSourceComponent aPowerSourceComponent, DataStore aDataStore, M11ComponentSynchronizer aSynchronizer)
	{
		thePowerSourceComponent = aPowerSourceComponent;
		theDataStore = aDataStore;
		theSynchronizer = aSynchronizer;
		buildObjectTree();
	}

	private void buildObjectTree()
	{
		// Every card-backed data object gets the same DataStore; only PowerSourceTurnOffTime also
		// gets this adapter.
		add(com.meldevo.m11.ds.powersource.output.OutputState.kOid, new OutputState(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.SilconOutputStatus.kOid, new SilconOutputStatus(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.BypassState.kOid, new BypassState(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.BypassReason.kOid, new BypassReason(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.BypassContactorStatus.kOid, new BypassContactorStatus(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.CurrentLoadCapability.kOid, new CurrentLoadCapability(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.RequireLoadCapability.kOid, new RequireLoadCapability(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.CurrentRedundancy.kOid, new CurrentRedundancy(theDataStore));
		add(com.meldevo.m11.ds.powersource.output.RIMStatus.kOid, new RIMStatus(theDataStore));
		add(RuntimeRemaining.kOid, new BatteryRunTimeRemaining(theDataStore));
		add(com.meldevo.m11.ds.powersource.battery.BatteryCapacity.kOid, new BatteryCapacity(theDataStore));
		add(com.meldevo.m11.ds.powersource.battery.BatteryChargeStatus.kOid, new BatteryChargeStatus(theDataStore));
		add(com.meldevo.m11.ds.powersource.battery.BatteryReplacementIndicator.kOid, new BatteryReplacementIndicator(theDataStore));
		add(com.meldevo.m11.ds.powersource.battery.BatteryLastReplacementDate.kOid, new BatteryLastReplacementDate(theDataStore));
		add(com.meldevo.m11.ds.powersource.configuration.LowBatteryRuntime.kOid, new LowBatteryRuntime(theDataStore));
		add(ModelName.kOid, new Model(theDataStore));
		add(com.meldevo.m11.ds.powersource.identification.SerialNumber.kOid, new SerialNumber(theDataStore));
		add(com.meldevo.m11.ds.powersource.identification.FirmwareRevision.kOid, new FirmwareRevision(theDataStore));
		add(com.meldevo.m11.ds.powersource.identification.PowerSourceIdentifier.kOid, new PowerSourceIdentifier(theDataStore));
		add(com.meldevo.m11.ds.powersource.identification.DateOfManufacture.kOid, new DateOfManufacture(theDataStore));
		add(com.meldevo.m11.ds.powersource.input.InputLineVoltage.kOid, new InputLineVoltage(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.InternalTemperature.kOid, new InternalTemperature(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.InternalTempWarningIndicator.kOid, new InternalTempWarningIndicator(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.FanStatus.kOid, new FanStatus(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.AmbientTemperature.kOid, new AmbientTemperature(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.RelativeHumidity.kOid, new RelativeHumidity(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.MaStatusPage.kOid, new MaStatusPage(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceShutdownDelay.kOid, new PowerSourceShutdownDelay(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending.kOid, new PowerSourceTurnOffPending(theDataStore));
		add(com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffTime.kOid, new PowerSourceTurnOffTime(theDataStore, this));
		add(MeasureUpsAlarmRegister.kOid, new AlarmRegister(theDataStore));
		// The single-type imports of ContactFault1 to 4 and the probe classes name the environment
		// object id classes and shadow the wildcard import of DataObjects. So the data objects
		// with the same simple names must be written out in full here.
		add(ContactFault1.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.ContactFault1(theDataStore));
		add(ContactFault2.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.ContactFault2(theDataStore));
		add(ContactFault3.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.ContactFault3(theDataStore));
		add(ContactFault4.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.ContactFault4(theDataStore));
		add(HiTempViolationProbe1.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.HiTempViolationProbe1(theDataStore));
		add(LowTempViolationProbe1.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.LowTempViolationProbe1(theDataStore));
		add(HiHumidityViolationProbe1.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.HiHumidityViolationProbe1(theDataStore));
		add(LowHumidityViolationProbe1.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.LowHumidityViolationProbe1(theDataStore));
		add(HiTempViolationProbe2.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.HiTempViolationProbe2(theDataStore));
		add(LowTempViolationProbe2.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.LowTempViolationProbe2(theDataStore));
		add(HiHumidityViolationProbe2.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.HiHumidityViolationProbe2(theDataStore));
		add(LowHumidityViolationProbe2.kOid, new com.meldevo.m11.components.StdPowerSource.DataObjects.LowHumidityViolationProbe2(theDataStore));

		// These eleven ids have no data object of their own; each gets a separate ComponentValue,
		// so state such as theEnvironmentSeen is kept per id.
		ObjectId[] theOwnValues = { CommunicationStatus.kOid, EnvironmentCommunicationStatus.kOid, ListOfDevices.kOid,
			IpAddress.kOid, DataRequestPort.kOid, EventReceiverPort.kOid, AuthUserName.kOid, AuthKey.kOid,
			PasswordPhrase.kOid, PollInterval.kOid, TurnOffPowerSourceOnShutdown.kOid };
		for (int i = 0; i < theOwnValues.length; i++)
			add(theOwnValues[i], new ComponentValue(theOwnValues[i]));
	}

	private void add(ObjectId anObjectId, IDataObject aDataObject)
	{
		// What addNode does with an id added twice is left to ObjectIdTree; each id above appears
		// once.
		theSupportedObjects.addNode(anObjectId, aDataObject);
	}

	/**
	 * The state check runs before the lookup, so before the component is started even an unknown
	 * id gives a CommunicationException rather than an InvalidObjectIdException. A null from
	 * findNode means the id is not in the tree, and the exception carries the id's text.
	 */
	private IDataObject find(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException
	{
		// state 2: started
		if (theSynchronizer.getState() != 2)
			throw new CommunicationException();
		IDataObject theDataObject = (IDataObject)theSupportedObjects.findNode(anObjectId);
		if (theDataObject == null)
			throw new InvalidObjectIdException(anObjectId.toString());
		return theDataObject;
	}

	/**
	 * The value of the data object; what the data object throws reaches the caller.
	 */
	public GetResult get(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException
	{
		// Property 0 asks for the value itself.
		return get(anObjectId, 0);
	}

	/**
	 * @param aProperty 0 the value, 1 its availability, 2 its allowed values, 3 its formatter
	 */
	public GetResult get(ObjectId anObjectId, int aProperty) throws InvalidObjectIdException, CommunicationException
	{
		// find runs first, so the started-state and known-id checks apply before the
		// CommunicationStatus test. isNetworkCommEstablished polls the card when the store's
		// status has been invalidated.
		IDataObject theDataObject = find(anObjectId);
		// A card that cannot be reached is told by an exception, which CommunicationStatusRule
		// turns into NetCommunicationLost; status 2 is for a card that cannot reach its UPS.
		if (anObjectId.equals(CommunicationStatus.kOid) && !theDataStore.isNetworkCommEstablished())
			throw new CommunicationException("The card cannot be reached");
		GetResult theResult = new GetResult();
		try
		{
			// An unknown property number gives an error result rather than an exception. For
			// example, property 4 reaches the default branch and returns a GetResult marked as an
			// error.
			switch (aProperty)
			{
			case 0:
				theResult.setValue(theDataObject.getValue());
				break;
			case 1:
				theResult.setValue(theDataObject.getAvailability());
				break;
			case 2:
				theResult.setValue(theDataObject.getAllowedValues());
				break;
			case 3:
				theResult.setValue(theDataObject.getFormatter());
				break;
			default:
				theResult.setError();
			}
		}
		catch (InvalidValueException e)
		{
			// Only InvalidValueException is turned into an error result; a CommunicationException
			// from the data object is not caught and reaches the caller.
			theResult.setError();
		}
		return theResult;
	}

	public GetResult get(ObjectId anObjectId, Object aParameter)
		throws InvalidObjectIdException, CommunicationException, InvalidValueException
	{
		// Thrown for every id and before the state check, so no parameterised get is served at
		// all.
		throw new InvalidObjectIdException("This component does not support this method.");
	}

	/**
	 * Sets the data object's value; a communication failure gives an unsuccessful result.
	 */
	public SetResult set(ObjectId anObjectId, Object aValue)
		throws InvalidValueException, InvalidObjectIdException, CommunicationException
	{
		// A failing find throws before any result exists, and so outside the try that turns
		// communication failures into results.
		IDataObject theDataObject = find(anObjectId);
		SetResult theResult = new SetResult();
		try
		{
			// The data object marks theResult itself; an InvalidValueException it throws passes to
			// the caller instead of a result.
			theDataObject.setValue(aValue, theResult);
		}
		catch (CommunicationException e)
		{
			// A communication failure becomes an unsuccessful result instead of an exception,
			// unlike in get.
			theResult.setSuccessful(false);
		}
		return theResult;
	}

	/**
	 * Only the two group ids are listed, not each leaf id in the tree; a new Vector is built on
	 * every call.
	 */
	public Enumeration getSupportedOids()
	{
		Vector theOids = new Vector();
		theOids.addElement(com.meldevo.m11.ds.powersource.Group.kOid);
		theOids.addElement(com.meldevo.m11.ds.environment.Group.kOid);
		return theOids.elements();
	}

	/**
	 * A value that no data object of the card holds: the communication states worked out from the
	 * data store, the configuration page's list of dependent devices ("CL"), and the component's
	 * settings, read and written through the component.
	 */
	private class ComponentValue implements IDataObject
	{
		/**
		 * Decides which branch of getValue, setValue and getFormatter applies; it never changes
		 * after construction.
		 */
		private ObjectId theObjectId;

		// Set once the environment monitor has answered, to tell a lost link from none since start
		private boolean theEnvironmentSeen;

		ComponentValue(ObjectId anObjectId)
		{
			theObjectId = anObjectId;
		}

		public IAllowedValues getAllowedValues()
		{
			// No allowed values are offered for any of these ids.
			return null;
		}

		public IAvailability getAvailability()
		{
			// Every ComponentValue reports itself available, whatever the card's state.
			return new Availability(true);
		}

		/**
		 * The numbers get an IntegerFormatter; the addresses, texts and flags none.
		 */
		public IFormatter getFormatter()
		{
			// The membership test uses ObjectId equality through Arrays.asList. Because of that,
			// the ports, the poll interval and the two communication statuses get a new
			// IntegerFormatter, and the other six ids get null.
			ObjectId[] theNumbers = { CommunicationStatus.kOid, EnvironmentCommunicationStatus.kOid, DataRequestPort.kOid,
				EventReceiverPort.kOid, PollInterval.kOid };
			return java.util.Arrays.asList(theNumbers).contains(theObjectId) ? new IntegerFormatter() : null;
		}

		/**
		 * The three ids read from the data store are inside the try. Resolution and identifier
		 * failures become CommunicationException, while a CommunicationException from the store
		 * passes out unchanged. The settings below do not touch the store.
		 */
		public Object getValue() throws CommunicationException, InvalidValueException
		{
			PowerSourceComponent c = thePowerSourceComponent;
			try
			{
				if (theObjectId.equals(CommunicationStatus.kOid))
					return Integer.valueOf(theDataStore.isNetworkCommEstablished() && "1".equals(theDataStore.readValue("UC")) ? 1 : 2);
				if (theObjectId.equals(EnvironmentCommunicationStatus.kOid))
				{
					// Once "MC" has read "1" with the card reached, theEnvironmentSeen stays true
					// for the life of this object. For example, readings of "0", then "1", then
					// "0" give kNoCommSinceLastReboot, then kCommEstablished, then kCommLost, and
					// never kNoCommSinceLastReboot again.
					if (theDataStore.isNetworkCommEstablished() && "1".equals(theDataStore.readValue("MC")))
						theEnvironmentSeen = true;
					else
						return Integer.valueOf(theEnvironmentSeen ? EnvironmentCommunicationStatus.kCommLost : EnvironmentCommunicationStatus.kNoCommSinceLastReboot);
					return Integer.valueOf(EnvironmentCommunicationStatus.kCommEstablished);
				}
				if (theObjectId.equals(ListOfDevices.kOid))
				{
					Vector theDevices = new Vector();
					// A missing "CL" entry gives an empty list. Otherwise the text is split at
					// commas, each entry is trimmed and resolved with InetAddress.getByName, and
					// StringTokenizer skips the empty token between two adjacent commas. One entry
					// that cannot be resolved throws UnknownHostException, which turns the whole
					// read into a CommunicationException.
					String theList = theDataStore.readConfigItem("CL");
					for (StringTokenizer t = new StringTokenizer(theList == null ? "" : theList, ","); t.hasMoreTokens();)
						theDevices.addElement(InetAddress.getByName(t.nextToken().trim()));
					return theDevices;
				}
			}
			catch (InvalidDataIdentifierException | java.io.IOException e)
			{
				throw new CommunicationException(e.toString());
			}
			// From here on the settings come straight from the component, with no data store read.
			if (theObjectId.equals(IpAddress.kOid))
				return c.getPowerSourceHostAddress();
			if (theObjectId.equals(DataRequestPort.kOid))
				return c.getPowerSourcePortNumber();
			if (theObjectId.equals(EventReceiverPort.kOid))
				return Integer.valueOf(c.getEventPort());
			if (theObjectId.equals(AuthUserName.kOid))
				return c.getAuthorizationUsername();
			if (theObjectId.equals(AuthKey.kOid))
				return c.getAuthorizationPassword();
			if (theObjectId.equals(PasswordPhrase.kOid))
				return c.getPasswordPhrase();
			if (theObjectId.equals(PollInterval.kOid))
				return c.getPollInterval();
			// Reached by every id not matched above; among the eleven registered ids, only
			// TurnOffPowerSourceOnShutdown is left.
			return c.getTurnOffUpsFlag();
		}

		/**
		 * Only the settings can be set; a value may come as its text.
		 */
		public void setValue(Object aValue, SetResult aSetResult) throws InvalidValueException, CommunicationException
		{
			// String.valueOf turns a null value into the text "null", which then fails the number
			// parses below and is sent as it is to the text setters.
			PowerSourceComponent c = thePowerSourceComponent;
			String theText = String.valueOf(aValue);
			boolean isSet;
			try
			{
				// An InetAddress is taken as given; any other value is resolved from its text,
				// which may mean a name lookup.
				if (theObjectId.equals(IpAddress.kOid))
					isSet = c.setPowerSourceHostAddress(aValue instanceof InetAddress ? (InetAddress)aValue : InetAddress.getByName(theText));
				else if (theObjectId.equals(DataRequestPort.kOid))
					isSet = c.setPowerSourcePortNumber(Integer.valueOf(theText));
				else if (theObjectId.equals(EventReceiverPort.kOid))
				{
					// setEventPort returns nothing, so this id always counts as set once its text
					// parses as an int.
					c.setEventPort(Integer.parseInt(theText));
					isSet = true;
				}
				else if (theObjectId.equals(AuthUserName.kOid))
					isSet = c.setAuthorizationUsername(theText);
				else if (theObjectId.equals(AuthKey.kOid))
					isSet = c.setAuthorizationPassword(theText);
				else if (theObjectId.equals(PasswordPhrase.kOid))
					isSet = c.setPasswordPhrase(theText);
				else if (theObjectId.equals(PollInterval.kOid))
					isSet = c.setPollInterval(Integer.valueOf(theText));
				else if (theObjectId.equals(TurnOffPowerSourceOnShutdown.kOid))
					isSet = c.setTurnOffUpsFlag(Boolean.valueOf(theText));
				else
					throw new InvalidValueException(3);
			}
			catch (NumberFormatException | java.net.UnknownHostException e)
			{
				// The result is marked unsuccessful before the exception is thrown, so it already
				// holds the failure if the caller looks at it. For example, "abc" for PollInterval
				// fails Integer.valueOf here. A TurnOffPowerSourceOnShutdown text other than
				// "true", in any case, does not fail: Boolean.valueOf gives false.
				aSetResult.setSuccessful(false);
				throw new InvalidValueException(e.toString());
			}
			// The success flag is the setter's own answer. Read-only ids never reach here, because
			// they throw InvalidValueException(3) without touching aSetResult.
			aSetResult.setSuccessful(isSet);
		}
	}
}
