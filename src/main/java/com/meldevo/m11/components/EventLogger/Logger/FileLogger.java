/*
 * Keeps logged objects both in a Vector and in a file of Java-serialised objects. Construction
 * reads every object from the file, where a missing file gives an empty log, then
 * prepare_for_output deletes the file and rewrites the stored objects through a new
 * ObjectOutputStream that stays open for appends. log prunes the oldest entries once the count
 * reaches the maximum, then writes, flushes and keeps the new object. Readers get a copy of the
 * vector wrapped in a FileLogAccessor.
 */
package com.meldevo.m11.components.EventLogger.Logger;

import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class FileLogger {

private final static int kDefaultLogFileMaximum = 1000;
private final static String kClassName = "FileLogger";
private final static String kDefaultLogFile = "EventLog";

private String theLogFileName = kDefaultLogFile;
private ObjectOutputStream theOutputStream;
private ObjectInputStream theInputStream;
private int theMaximumFileSize = kDefaultLogFileMaximum;
private Vector theLoggedData;

public FileLogger() throws IOException {
    // Must run before prepare_for_output, which deletes the file and rewrites it from this vector.
    theLoggedData = read_all_data();
    prepare_for_output();
}

public FileLogger(String fileName) throws IOException {

    if (fileName != null) {
        theLogFileName = fileName;
        theLoggedData = read_all_data();
        prepare_for_output();
    }
    else {
        throw new IOException();
    }

}

private void close_log() {
    try {
        if (theOutputStream != null) {
            theOutputStream.close();
            theOutputStream = null;
        }
        if (theInputStream != null) {
            theInputStream.close();
        }
    }
    catch (IOException ex) {
        DEBUG.Log(this.kClassName, "close_log: cannot close log file");
    }
}

private void delete_all_logged_data() {
    close_log();
    File toDelete = new File(theLogFileName);
    toDelete.delete();
    close_log();
}

public void eraseLog() throws IOException {
    delete_all_logged_data();
    // Clearing before prepare_for_output leaves a new file that holds only the stream header.
    theLoggedData.removeAllElements();
    prepare_for_output();
}

public String getLocation() {
    return theLogFileName;
}

public int getLogMaximumSize() {
    return theMaximumFileSize;
}

public ILogAccessor getLoggedData() throws IOException {
    return new FileLogAccessor(get_all_data());
}

private Vector get_all_data() {
    // Vector.clone copies the list but shares the elements, so an accessor keeps a fixed snapshot
    // while later entries are logged.
    return (Vector) theLoggedData.clone();
}

public void log(Object objectToLog) throws InvalidValueException {
    try {
        prune_log_file();
        save_data(objectToLog);
    }
    catch (IOException ex) {
        DEBUG.Log(this.kClassName, "log: bad write", new StackTraceDebugModel(ex));
        throw new InvalidValueException("log: bad write");
    }
}

private void prepare_for_output() throws IOException {
    FileOutputStream theFileOS;
    Vector storedData = get_all_data();
    delete_all_logged_data();
    // Rewriting the whole file through one new stream keeps a single stream header, so
    // read_all_data can read it back with one ObjectInputStream.
    theFileOS = new FileOutputStream(theLogFileName);
    theOutputStream = new ObjectOutputStream(theFileOS);
    Enumeration dataEnum = storedData.elements();
    while (dataEnum.hasMoreElements()) {
        theOutputStream.writeObject(dataEnum.nextElement());
    }
    theOutputStream.flush();
}

private void prune_log_file() throws IOException {
    Vector dataInStore = get_all_data();
    int total_number_of_elements = 0;
    if (dataInStore.size() >= theMaximumFileSize) {
        total_number_of_elements = dataInStore.size();
        eraseLog();
        // rewrite only the newest entries, leaving a third of the maximum free
        try {
            // Example with a maximum of 1000 and 1000 stored: start is 1000 - 1000 + 333 = 333, so
            // indexes 333 to 999 (667 entries) are rewritten and the new entry makes 668;
            // save_data also refills the vector that eraseLog emptied.
            for (int idx = total_number_of_elements - theMaximumFileSize + (theMaximumFileSize / 3); idx < total_number_of_elements; idx++) {
                save_data(dataInStore.elementAt(idx));
            }// for
        }
        catch (Exception ex) {
            // The first failed write leaves the loop, so entries not yet rewritten are lost and
            // only a debug line records it.
            DEBUG.Log(this.kClassName, "prune_log_file: cannot write data, total_number_of_elements", new ParameterDebugModel(new Integer(total_number_of_elements)));
        }
    }// if
}

private Vector read_all_data() throws IOException {
    Object anElement = null;
    Vector allData = new Vector();
    close_log();
    try {
        // Reads until EOFException; a missing file returns the empty vector, while other
        // IOExceptions reach the caller, and an object whose class is not found is added as null.
        while (true) {
            anElement = read_next_element();
            allData.addElement(anElement);
        }// while
    }
    catch (EOFException ex) {
        return allData;
    }
    catch (FileNotFoundException ex) {
        return allData;
    }
}

private Object read_next_element() throws IOException {
    Object anObject = null;
    // The input stream is opened on the first read and kept for the reads that follow.
    if (theInputStream == null) {
        try {
            theInputStream = new ObjectInputStream(new FileInputStream(theLogFileName));
        }
        catch (FileNotFoundException ex) {
            throw ex;
        }
        catch (IOException ex) {
            DEBUG.Log(this.kClassName, "read_next_element: Bad filename, theLogFileName", new ParameterDebugModel(theLogFileName));
            throw ex;
        }
    }
    try {
        anObject = theInputStream.readObject();
    }
    catch (ClassNotFoundException ex) {
        DEBUG.Log(this.kClassName, "read_next_element: ", new StackTraceDebugModel(ex));
    }

    return anObject;
}

private void save_data(Object objectToLog) throws InvalidValueException {

    try {
        theOutputStream.writeObject(objectToLog);
        theOutputStream.flush();
        // Added to the vector only after the write and flush succeed, so the vector holds nothing
        // the file lacks.
        theLoggedData.addElement(objectToLog);
    }
    catch (IOException ex) {
        DEBUG.Log(this.kClassName, "log: bad write", new StackTraceDebugModel(ex));
        throw new InvalidValueException("log: bad write");
    }

}

/**
 * The in-memory entries are written into the new file, replacing what it held; the old file is
 * left on disk.
 */
public void setLogLocation(String fileName) throws InvalidValueException {
    try {
        close_log();
        theLogFileName = fileName;
        prepare_for_output();
    }
    catch (IOException ex) {
        throw new InvalidValueException("setLogLocation: Bad File Name");
    }
}

/**
 * A new maximum at or below the current count prunes at once; with 0 every log call erases all
 * entries first, so only the newest one remains.
 */
public void setLogMaximumSize(int maxSize) throws IOException {
    theMaximumFileSize = maxSize;
    prune_log_file();
}

}
