/*
 * Carries the settings for one command file: its path, the event ObjectId to run it on, an initial
 * delay and a periodic interval, all fixed in the constructor and read back through getters;
 * serializing it succeeds only if the held ObjectId is serializable or null.
 */
package com.meldevo.m11.ds.services.commandExecution;

import com.meldevo.m11.arch.ObjectId;

import java.io.Serializable;

public class CommandFile implements Serializable
{
  private String     theFullPath;
  private ObjectId   theEventToExecuteOn;
  private int        theInitialDelay;
  private int        thePeriodicInterval;
  
  /**
   * Stores each argument as given, with no checks, so null paths or events and negative delays or
   * intervals pass through unchanged.
   */
  public CommandFile(String     aFullPath,
                     ObjectId   anEventToExecuteOn,
                     int        anInitialDelay,
                     int        aPeriodicInterval)
  {
    theFullPath         = aFullPath;
    theEventToExecuteOn = anEventToExecuteOn;
    theInitialDelay     = anInitialDelay;
    thePeriodicInterval = aPeriodicInterval;
  }
  
  public ObjectId getEventToExecuteOn()
  {
    return theEventToExecuteOn;
  }
  
  public int getInitialDelay()
  {
    return theInitialDelay;
  }
  
  public String getPath()
  {
    return theFullPath;
  }
  
  public int getPeriodicInterval()
  {
    return thePeriodicInterval;
  }
}
