/*
 * Declares the operations of an event log: logging an object, reading back the logged objects,
 * erasing them, and getting or setting the log's location and maximum size.
 */
package com.meldevo.m11.components.EventLogger.Logger;

import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;

public interface ILogger {
public void eraseLog();
public String getLocation();
public int getLogMaximumSize();
public ILogAccessor getLoggedData();
public void log(Object anObject) throws InvalidValueException;
public void setLogLocation(String aFileName) throws InvalidValueException;
public void setLogMaximumSize(int aLogSize);
}
