/*
 * A thread that waits out its trigger's delay and then asks its sequencer to shut down, unless it
 * was cancelled in the meantime.
 */
package com.meldevo.m11.components.Shutdowner;

import com.meldevo.m11.arch.ObjectId;

public class ShutdownTimer extends Thread {

	private ObjectId				theTriggerId         	= null;
	private ShutdownSequencer		theSequencer	 = null;
	/**
	 * Cancelling only clears this flag; it does not interrupt the sleep.
	 */
	private boolean                 theShutdownIsEnabled 	= true;
	private int               		theDelayTime	 		= 0;

	private static final int    kSecondsToMilliSecondsConversion = 1000;

	public ShutdownTimer(ObjectId aTriggerId, 
			ShutdownSequencer aSequencer, 
			int aDelayTime) 
	{   
		theTriggerId = aTriggerId;
		theSequencer = aSequencer;
		theDelayTime = aDelayTime;
	}

	public void cancel_shutdown()
	{
		disableShutdown();
	}

	private synchronized void disableShutdown()
	{
		theShutdownIsEnabled = false;
	}

	public ObjectId getTriggerId()
	{
		return theTriggerId;
	}

	private synchronized boolean isShutdownEnabled()
	{
		return theShutdownIsEnabled;
	}

	public void run() 
	{
		try {
			// The delay is in seconds, so 5 becomes 5000 ms; the flag is read only after the full
			// wait.
			sleep(theDelayTime * kSecondsToMilliSecondsConversion);
			if(isShutdownEnabled())
				theSequencer.shutdown_now();
		} catch (InterruptedException e) 
		{ 
			//just die, though this should not be interrupted
		}
	}
}
