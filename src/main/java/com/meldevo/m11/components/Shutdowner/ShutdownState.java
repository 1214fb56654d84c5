/*
 * Holds three flags, all initially false, shared by the sequencer and its timer threads. Every
 * accessor is synchronized, so a flag set on one thread is seen on the others. No method clears
 * the final-shutdown flag, so once it is set it stays set.
 */
package com.meldevo.m11.components.Shutdowner;

public class ShutdownState 
{
	private boolean theShutdownerIsEnabled   = false;
	private boolean theShutdownIsInProgress  = false;
	private boolean theFinalShutdown         = false;

	public synchronized void clearShutdownInProgress()
	{
		theShutdownIsInProgress = false;
	}

	public synchronized void disable()
	{
		theShutdownerIsEnabled = false;
	}

	public synchronized void enable()
	{
		theShutdownerIsEnabled = true;
	}

	public synchronized boolean isFinalShutdown()
	{
		return theFinalShutdown;
	}

	public synchronized boolean isShutdownInProgress()
	{
		return theShutdownIsInProgress;
	}

	public synchronized boolean isShutdownerEnabled()
	{
		return theShutdownerIsEnabled;
	}

	public synchronized void setFinalShutdown()
	{
		theFinalShutdown = true;
	}

	public synchronized void setShutdownInProgress()
	{
		theShutdownIsInProgress = true;
	}
}
