/*
 * A daemon thread started by start loops while the synchronizer holds state 2, calling verify and
 * then sleeping for the stored frequency. stop sets state 1 and interrupts that sleep, so the loop
 * sees the change at once. verify reads both values through the data source given by
 * setDataSource, and posts events only when the comparison flips, keeping the last outcome in
 * isExceeded. The frequency lives only in the permanent storage given to init, which get reads and
 * set writes, so init must come before either. set also interrupts the sleep. post hands each
 * event to the consumers registered at that moment.
 */
package com.meldevo.m11.components.RunTimeVerifier;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.components.RunTimeVerifier.Formatters.RunTimeExceededFormatter;
import com.meldevo.m11.components.RunTimeVerifier.Formatters.RunTimeWithinRangeFormatter;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeExceeded;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeWithinRange;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.services.runtimeVerificationGroup.Group;
import com.meldevo.m11.ds.services.runtimeVerificationGroup.VerificationFrequency;
import com.meldevo.m11.ds.services.shutdownGroup.TotalShutdownDelay;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Run-time verification component: every VerificationFrequency seconds it compares the battery
 * run time remaining (minutes) with the time the shutdown needs (TotalShutdownDelay, seconds). It
 * raises RunTimeExceeded when the run time is shorter, and RunTimeWithinRange when it is enough
 * again. State 1 is initializing, 2 is running.
 */
public class RunTimeVerifier implements Runnable, IM11Component, IComponent, IDataSource,
	IDataConsumer, IEventProducer
{
	private final static String kComponentName = "RunTimeVerifier";
	private final static String kComponentVersion = "1.0.0";
	/**
	 * Key of the frequency in permanent storage, stored under the component ID "RunTimeVerifier".
	 */
	private final static String kFrequencyIdentifier = "VerificationFrequency";
	/**
	 * Base name of the resource bundle that both event formatters look their text up in.
	 */
	private final static String kResourceLocation = "com.meldevo.m11.components.RunTimeVerifier.I18N";

	/**
	 * Shared by the thread that calls start and stop and by the verifier thread; run keeps looping
	 * only while it reads 2.
	 */
	private M11ComponentSynchronizer theState = new M11ComponentSynchronizer(1);
	private IPermanentStorage thePermanentStorage;
	private IDataSource theDataSource;
	private Vector theEventConsumers = new Vector();
	/**
	 * Starts false, so a first reading with enough run time posts nothing, and the first event
	 * ever posted can only be RunTimeExceeded with its RunTimeWithinRange end.
	 */
	private boolean isExceeded = false;
	/**
	 * Made by start; set and stop interrupt it to cut its wait short.
	 */
	private Thread theThread;

	public ComponentID getComponentID()
	{
		return new ComponentID(kComponentName);
	}

	public String getComponentName()
	{
		return kComponentName;
	}

	public String getComponentVersion()
	{
		return kComponentVersion;
	}

	/**
	 * Only the M11Component id is answered; every other id throws.
	 */
	public Object getInstanceOf(ObjectId anInterfaceID) throws InvalidObjectIdException
	{
		if(anInterfaceID.equals(M11Component.kOid))
			return this;
		throw new InvalidObjectIdException();
	}

	public Object getInterface(ObjectId anInterfaceID) throws InvalidObjectIdException
	{
		if(anInterfaceID.equals(DataSource.kOid) || anInterfaceID.equals(DataConsumer.kOid)
			|| anInterfaceID.equals(EventProducer.kOid))
			return this;
		throw new InvalidObjectIdException("Interface Not Supported");
	}

	/**
	 * Advertises the whole group, but get and set answer VerificationFrequency alone.
	 */
	public Enumeration getSupportedOids()
	{
		Vector theVector = new Vector();
		theVector.addElement(Group.kOid);
		return theVector.elements();
	}

	/**
	 * The value comes from getFrequency, so it is 300 when storage has no usable value; any other
	 * id throws before storage is read.
	 */
	public GetResult get(ObjectId objectID) throws InvalidObjectIdException, CommunicationException
	{
		GetResult theReturn = new GetResult();
		if(!objectID.equals(VerificationFrequency.kOid))
			throw new InvalidObjectIdException(objectID.toString());
		theReturn.setValue(new Integer(getFrequency()));
		return theReturn;
	}

	/**
	 * The property is ignored.
	 */
	public GetResult get(ObjectId objectID, int property) throws InvalidObjectIdException, CommunicationException
	{
		return get(objectID);
	}

	public GetResult get(ObjectId objectID, Object anObject)
		throws InvalidObjectIdException, CommunicationException, InvalidValueException
	{
		throw new InvalidObjectIdException("This component does not support this method.");
	}

	/**
	 * A value must be an Integer above 0: 0, -5 or a Long is refused with InvalidValueException
	 * before storage is touched. A failed write comes back as an unsuccessful result, not an
	 * exception.
	 */
	public SetResult set(ObjectId objectID, Object value)
		throws InvalidValueException, InvalidObjectIdException, CommunicationException
	{
		SetResult theReturn = new SetResult();
		if(!objectID.equals(VerificationFrequency.kOid))
			throw new InvalidObjectIdException(objectID.toString());
		if(!(value instanceof Integer) || ((Integer)value).intValue() <= 0)
			throw new InvalidValueException();
		try
		{
			// Written before the interrupt, so the woken loop reads the new value when it sleeps
			// again.
			thePermanentStorage.writeData(getComponentID(), kFrequencyIdentifier, value);
			theReturn.setSuccessful(true);
			// The new frequency counts from now: the waiting check runs at once.
			if(theThread != null)
				theThread.interrupt();
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Set:  could not write to permanent storage");
			theReturn.setSuccessful(false);
		}
		return theReturn;
	}

	public void setDataSource(IDataSource aDataSource)
	{
		theDataSource = aDataSource;
	}

	/**
	 * Synchronized against the clone in post, so a consumer added here is either in a delivery or
	 * not, never half way.
	 */
	public synchronized void registerEventConsumer(IEventConsumer aConsumer)
	{
		theEventConsumers.addElement(aConsumer);
	}

	public synchronized void unRegisterEventConsumer(IEventConsumer aConsumer)
	{
		theEventConsumers.removeElement(aConsumer);
	}

	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		thePermanentStorage = aStorage;
	}

	/**
	 * The state is set before the thread starts, so the loop's first check already passes. Each
	 * call makes a new thread.
	 */
	public void start() throws ComponentFailureException
	{
		theState.setState(2);
		theThread = new Thread(this, kComponentName);
		theThread.setDaemon(true);
		theThread.start();
	}

	public void start(ITemporaryStorage aStorage) throws ComponentFailureException
	{
		start();
	}

	public void stop()
	{
		// State first, then interrupt: the interrupted sleep returns, the loop test reads 1 and
		// the thread ends. If the thread is inside verify at that moment, the pending interrupt
		// makes its next sleep throw at once.
		theState.setState(1);
		if(theThread != null)
			theThread.interrupt();
	}

	public void stop(ITemporaryStorage aStorage)
	{
		stop();
	}

	/**
	 * Does nothing; the verifier thread keeps running.
	 */
	public void suspend()
	{
	}

	public void resume()
	{
	}

	/**
	 * Verifies the run time, then waits VerificationFrequency seconds, until stopped.
	 */
	public void run()
	{
		while(theState.getState() == 2)
		{
			verify();
			try
			{
				// The frequency is reread each round, e.g. 300 gives 300000 ms. An interrupt ends
				// the wait early; the caught exception clears the interrupt status and the loop
				// test decides whether to go on.
				Thread.sleep(getFrequency() * 1000L);
			}
			catch(InterruptedException theException)
			{
			}
		}
	}

	/**
	 * Compares the run time with the shutdown's needs once, and raises an event where the
	 * outcome changed. A value that cannot be read leaves everything as it was.
	 */
	void verify()
	{
		try
		{
			// A missing or non-Integer value, such as null, returns below without touching
			// isExceeded, so the next round tries again.
			Object theRunTime = theDataSource.get(RuntimeRemaining.kOid).getValue();
			Object theShutdownDelay = theDataSource.get(TotalShutdownDelay.kOid).getValue();
			if(!(theRunTime instanceof Integer) || !(theShutdownDelay instanceof Integer))
				return;
			// Minutes times 60 against seconds. For example, 5 minutes (300 s) against a delay of
			// 360 is exceeded; 6 minutes (360 s) is not, since equal counts as enough.
			boolean isNowExceeded = ((Integer)theRunTime).intValue() * 60 < ((Integer)theShutdownDelay).intValue();
			if(isNowExceeded == isExceeded)
				return;
			// Set before posting, so if a consumer throws, the exception is logged below and the
			// same outcome is not posted again on later rounds.
			isExceeded = isNowExceeded;
			// The ended event goes out before the new one, as the power source's rules do.
			if(isExceeded)
			{
				// The inactive events are built without a formatter.
				post(new Event(RunTimeWithinRange.kOid, false));
				post(new Event(RunTimeExceeded.kOid, true, new RunTimeExceededFormatter(kResourceLocation)));
			}
			else
			{
				post(new Event(RunTimeExceeded.kOid, false));
				post(new Event(RunTimeWithinRange.kOid, true, new RunTimeWithinRangeFormatter(kResourceLocation)));
			}
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Cannot verify the run time: " + theException);
		}
	}

	/**
	 * The list is copied under the lock and update runs outside it, so a consumer that registers
	 * or unregisters meanwhile does not change this delivery.
	 */
	private void post(Event anEvent)
	{
		Vector theConsumers;
		synchronized(this)
		{
			theConsumers = (Vector)theEventConsumers.clone();
		}
		for(Enumeration e = theConsumers.elements(); e.hasMoreElements();)
			((IEventConsumer)e.nextElement()).update(anEvent);
	}

	/**
	 * Seconds between checks. Any failure, including a stored value that is not an Integer, falls
	 * back to 300 seconds.
	 */
	private int getFrequency()
	{
		try
		{
			return ((Integer)thePermanentStorage.readData(getComponentID(), kFrequencyIdentifier)).intValue();
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "No verification frequency in permanent storage");
			return 300;
		}
	}
}
