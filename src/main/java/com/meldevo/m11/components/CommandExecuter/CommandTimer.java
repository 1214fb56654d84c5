package com.meldevo.m11.components.CommandExecuter;

import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;

import java.util.concurrent.TimeUnit;

/**
 * Waits the command file's initial delay on its own thread, then runs the file as a process
 * unless cancelled, and again each periodic interval while it is not cancelled. An interval of
 * 0 or less runs the file once.
 */
public class CommandTimer extends Thread
{
	private final static String kComponentName = "Command Timer";

	private CommandFile theCommandFile = null;
	private boolean theRunIsEnabled = true;

	public CommandTimer(CommandFile aCommandFile)
	{
		theCommandFile = aCommandFile;
	}

	/**
	 * Ends the wait at once; a process already started goes on.
	 */
	public void cancel()
	{
		disableRun();
		interrupt();
	}

	private synchronized void disableRun()
	{
		theRunIsEnabled = false;
	}

	private synchronized boolean isRunEnabled()
	{
		return theRunIsEnabled;
	}

	public void run()
	{
		try
		{
			// TimeUnit sleeps not at all for a delay of 0 or less.
			TimeUnit.SECONDS.sleep(theCommandFile.getInitialDelay());
			while(isRunEnabled())
			{
				execute();
				if(theCommandFile.getPeriodicInterval() <= 0)
					break;
				TimeUnit.SECONDS.sleep(theCommandFile.getPeriodicInterval());
			}
		}
		catch(InterruptedException e)
		{
			//cancelled
		}
	}

	/**
	 * Starts the file as a process with the agent's standard streams, without waiting for it. A
	 * file that cannot be run is logged.
	 */
	private void execute()
	{
		try
		{
			new ProcessBuilder(theCommandFile.getPath()).inheritIO().start();
			DEBUG.Log(kComponentName, "Started the command file " + theCommandFile.getPath());
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName,
				"Cannot run the command file " + theCommandFile.getPath() + ": " + theException);
		}
	}
}
