package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.powersource.dependentDevices.ListOfDevices;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceShutdownDelay;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffTime;
import com.meldevo.m11.ds.services.shutdownGroup.TotalShutdownDelay;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Title:</b>
 * Shutdown
 *<p>
 *<b>Description:</b>
 * This class handles the shutdown starting event for the power source.
 * <p>
 * When the 'Turn off UPS' flag is set, it computes the turn off delay (in minutes) from the total shutdown
 * time.  If a turn off is already pending, the adapter's shutdown delay is increased when it is shorter
 * than needed; otherwise the adapter is told to turn off the power after the delay.  In both cases this
 * is only done when the local server is in the list of devices connected to the power source.
 *
 */

public class ShutdownEventHandler implements IEventHandler
{
	/**
	 * Used both as the default total shutdown time in seconds and as the seconds-per-minute
	 * divisor for the turn-off delay.
	 */
	private static final int kDefaultShutdownTime = 60;
	private static final boolean kDefaultTurnOffPowerSourceFlag = true;
	/**
	 * Each query sleeps at most kRequestRetryCount times for this many milliseconds, about 3
	 * seconds in all, before giving up.
	 */
	private static final int kRequestTimeout = 1000;	
	private static final int kRequestRetryCount = 3;	

	private ObjectId theTriggerObjectId;

	private PowerSourceComponent thePowerSourceComponent;
	private DataConsumerAdapter theDataConsumerAdapter;

	// The local address of our server is used to check whether it is in the
	// list of devices connected to the power source
	private InetAddress theLocalServerAddress;


	/**
	 * ShutdownEventHandler constructor comment.
	 */
	ShutdownEventHandler(PowerSourceComponent thePowerSourceComponent_IN, DataConsumerAdapter theDataConsumerAdapter_IN)
	{
		super();
		thePowerSourceComponent = thePowerSourceComponent_IN;
		theDataConsumerAdapter = theDataConsumerAdapter_IN;
		theTriggerObjectId = ShutdownStarting.kOid;

		try
		{
			// If the local host cannot be resolved, the address stays null and isServerRegistered
			// never finds a match.
			theLocalServerAddress = InetAddress.getLocalHost();
		}
		catch (Exception e)
		{
			theLocalServerAddress = null;		
		}
	}


	/**
	 * Execute the command for this context. (On notification perform this function)
	 */
	public void execute()
	{
		processShutdownStartingEvent();
	}
	/**
	 * Returns the total remaining delay time before the Adapter turns off the power source
	 */
	private Integer getRemainingTurnOffDelayTime()
	{
		// Null when there is no data source, when no result is ready within the retries, or when
		// the result carries an error.
		Integer value = null;
		
		try
		{
			IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
			
			if (aDataSource != null)
			{
				GetResult theResult = aDataSource.get(PowerSourceTurnOffTime.kOid);
				int aCount = 0;
				
				// wait for the result, retrying a limited number of times
				while (!theResult.isReady() && aCount < kRequestRetryCount)
				{
					try
					{
						// An interrupt only cuts one sleep short. It still counts as an attempt
						// and is otherwise ignored.
						Thread.sleep(kRequestTimeout);
					}
					catch (InterruptedException e)
					{
					}
					++aCount;
				}
				if (theResult.isReady() && !theResult.hasError())
				{
					value = (Integer) theResult.getValue();
				}
				else
				{
					value = null;
				}
			}
		}
		catch (InvalidObjectIdException e)
		{
			value = null;
		}
		catch (CommunicationException e)
		{
			value = null;
		}

		return(value);
	}
	/**
	 * Returns the total shutdown time
	 */
	private Integer getTotalShutdownTime()
	{
		// Falls back to 60 seconds when no data source is available, when the result is not ready
		// or carries an error, or when the query throws.
		Integer value = null;
		
		try
		{
			IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
			if (aDataSource != null)
			{
				GetResult theResult = aDataSource.get(TotalShutdownDelay.kOid);
				int aCount = 0;
				
				// wait for the result, retrying a limited number of times
				while (!theResult.isReady() && aCount < kRequestRetryCount)
				{
					try
					{
						Thread.sleep(kRequestTimeout);
					}
					catch (InterruptedException e)
					{
					}
					++aCount;
				}
			
				if (theResult.isReady() && !theResult.hasError())
				{
					value = ((Integer)theResult.getValue());
				}
				else
				{
					// If we do not get an answer we will use the default
					value = new Integer(kDefaultShutdownTime);
				}
			}
			else
			{
				// If we do not get an answer we will use the default
				value = new Integer(kDefaultShutdownTime);
			}
		}
		catch (InvalidObjectIdException e)
		{
			// If we do not get an answer we will use the default
			value = new Integer(kDefaultShutdownTime);
		}
		catch (CommunicationException e)
		{
			// If we do not get an answer we will use the default
			value = new Integer(kDefaultShutdownTime);
		}

		return(value);
	}
	/**
	 * Returns an object that identifies the trigger for this handler
	 *
	 * @return the object id of the trigger of this Event handler
	 */
	public ObjectId getTriggerObjectId()
	{
		return(theTriggerObjectId);
	}			
	/**
	 * This method retrieves the 'Turn off UPS' flag that tells us whether the 
	 * power source should be turned off on shutdown
	 */
	private boolean isPowerSourceTurnedOffOnShutdown()
	{
		boolean value = true; // to protect ourselves against errors

		if (thePowerSourceComponent != null)
		{
			Boolean storedValue = thePowerSourceComponent.getTurnOffUpsFlag();
			if (storedValue != null && storedValue instanceof Boolean)
			{
				value = storedValue.booleanValue();
			}
		}
		return(value);			
	}
	/**
	 * This method retrieves whether the local server is in the list of devices
	 * connected to this power source.
	 */
	public boolean isServerRegistered()
	{
		boolean value = false;
		// assume that we're registered in case a problem
		// occurs with the data retrieval
		
		try
		{
			IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
			if (aDataSource != null)
			{
				// The value is read without waiting for readiness. No match or no data source
				// gives false. Any exception, such as a null or non-Vector value, gives true.
				GetResult theResult = aDataSource.get(ListOfDevices.kOid);
				Vector devices = (Vector) theResult.getValue();
				Enumeration devicesEnumeration = devices.elements();
				InetAddress deviceAddress;
				
				while (devicesEnumeration.hasMoreElements()) 
				{
  			 	deviceAddress = (InetAddress )devicesEnumeration.nextElement();
   				if (theLocalServerAddress != null)
   				{
   					if (deviceAddress.equals(theLocalServerAddress))
   					{
   						value = true;
   					}
   				}
  			}
			}
		}
		catch (Exception e)
		{
			// just to be sure we are according the default 
			// (the adapter registered with us)
			value = true;
		}
		
		return(value);

	}
	/**
	 * Returns whether a turn off of the power source is pending
	 */
	private boolean isTurnOffPending()
	{
		// A result that is still not ready after the retries, or has no value, counts as not pending.
		Boolean value = Boolean.FALSE;
		
		try
		{
			IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
			if (aDataSource != null)
			{
				GetResult theResult = aDataSource.get(PowerSourceTurnOffPending.kOid);
				int aCount = 0;
				
				// wait for the result, retrying a limited number of times
				while (!theResult.isReady() && aCount < kRequestRetryCount)
				{
					try
					{
						Thread.sleep(kRequestTimeout);
					}
					catch (InterruptedException e)
					{
					}
					++aCount;
				}
			
				if (theResult.isReady())
				{
					value = Boolean.valueOf(Boolean.TRUE.equals(theResult.getValue()));
				}
				else
				{
					// If we do not get an answer we will use the default
					value = Boolean.FALSE;
				}
			}
		}
		catch (InvalidObjectIdException e)
		{
			value = Boolean.FALSE;
		}
		catch (CommunicationException e)
		{
			value = Boolean.FALSE;
		}

		return(value);
	}
	/**
	 * This method will be called as part of the execute() call in case the shutdown starting event has been received
	 * 
	 */
	private void processShutdownStartingEvent()
	{
		boolean turnOffPlease = isPowerSourceTurnedOffOnShutdown();
		// Queried even when the flag is off, so it can take about 3 seconds in that case too.
		boolean turnOffIsPending = isTurnOffPending();
		if (turnOffPlease == true)
		{
			Integer totalShutdownTime = getTotalShutdownTime();
			Integer remainingTurnOffDelayTime = getRemainingTurnOffDelayTime();

			// convert the total shutdown time (seconds) to minutes and add one minute
			Integer turnOffDelayTime = new Integer(totalShutdownTime.intValue() / kDefaultShutdownTime +1);
	
			// The delay is in whole minutes: 300 s gives 300/60+1 = 6, 59 s gives 1, and the 60 s
			// default gives 2. The added minute keeps the turn-off later than the total shutdown
			// time even when the division truncates.
			if (turnOffIsPending == true)
			{
				// The adapter's delay is only ever extended. With 6 minutes needed and 4 remaining
				// it is set to 6; with 10 remaining nothing is sent. An unknown remaining time
				// also leads to a set.
				if (remainingTurnOffDelayTime == null || turnOffDelayTime.intValue() > remainingTurnOffDelayTime.intValue())
				{
					// check if we're supposed to be in the list of registered servers
					if (isServerRegistered() == true)
					{
						DEBUG.Trace("Increasing the adapter's shutdown delay to "+turnOffDelayTime);
						// Failures are only logged, and the shutdown continues regardless.
						try
						{
							IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
							if (aDataSource != null)
							{
								aDataSource.set(PowerSourceShutdownDelay.kOid, turnOffDelayTime.toString());
							}
							else
							{
								DEBUG.Log("Could not set RequiredShutdownDelay");
							}
						}
						catch(Exception expt)
						{
							DEBUG.Log("Could not set RequiredShutdownDelay");
						}
					}
				}
			}
			else
			{
				// check if we're supposed to be in the list of registered servers
				if (isServerRegistered() == true)
				{
					// only tell the Adapter to turn off the power in case it is not already doing so
					DEBUG.Trace("Signalling the adapter to turn off in  "+ turnOffDelayTime);
					// The delay is sent as a decimal string of minutes, and failures are only
					// logged.
					try
					{
						IDataSource aDataSource = theDataConsumerAdapter.getDataSource();
						if (aDataSource != null)
						{
							aDataSource.set(PowerSourceTurnOffTime.kOid, turnOffDelayTime.toString());
						}
						else
						{
							DEBUG.Log("Could not set shutdown adapter");
						}
					}
					catch(Exception expt)
					{
						DEBUG.Log("Could not set shutdown adapter");
					}
				}
			}
		}
	}
}
