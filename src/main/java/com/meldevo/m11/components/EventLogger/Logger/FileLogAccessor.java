/*
 * Gives a cursor over a vector of logged objects that can be walked forward or backward. getNext
 * reads at the cursor and advances it in ascending order, or steps it back and then reads in
 * descending order, and hasMoreElements checks the same bound for the current direction. goTop and
 * goBottom place the cursor at either end, and reverseOrder turns the direction without returning
 * the last element again.
 */
package com.meldevo.m11.components.EventLogger.Logger;

import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class FileLogAccessor implements ILogAccessor {
private boolean theOrderIsAscending = true;
private Vector theLoggedData = null;
private Enumeration theDataEnum = null;
/**
 * Element count taken once in the constructor and used as the upper bound for ascending reads,
 * while goBottom uses the live size.
 */
private int theTotalElements = 0;
/**
 * Index of the next element in ascending order; in descending order the element just below it is
 * read next, so it ranges from 0 to the size.
 */
private int theCurrentElemPtr = 0;

public FileLogAccessor(Vector loggedData) {
    theLoggedData = loggedData;
    theTotalElements = getSize();
    theCurrentElemPtr = 0;
}

public Vector getAll() {
    return theLoggedData;
}

public Object getNext() throws NoSuchElementException {
    Object result;
    if (theOrderIsAscending) {
        result = getNextElement();
    }
    else {
        result = getPreviousElement();
    }
    return result;
}

private Object getNextElement() throws NoSuchElementException {
    Object anElement = null;
    if (theCurrentElemPtr < theTotalElements) {
        anElement = theLoggedData.elementAt(theCurrentElemPtr++);
    }
    else {
        throw new NoSuchElementException("End of elements");
    }
    return anElement;
}

private Object getPreviousElement() throws NoSuchElementException {
    Object anElement = null;
    if (theCurrentElemPtr > 0) {
        // Pre-decrement so that after goBottom, where the cursor equals the size, the last element
        // is read first.
        anElement = theLoggedData.elementAt(--theCurrentElemPtr);
    }
    else {
        throw new NoSuchElementException("No previous element");
    }
    return anElement;
}

public int getSize() {
    return theLoggedData.size();
}

public void goBottom() {

    theCurrentElemPtr = getSize();

}

public void goTop() {
    theCurrentElemPtr = 0;
}

public boolean hasMoreElements() {
    boolean hasSomeMore = false;
    if (theOrderIsAscending) {
        if (theCurrentElemPtr < theTotalElements) {
            hasSomeMore = true;
        }
    }
    else if (theCurrentElemPtr > 0) {
            hasSomeMore = true;
        }
    return hasSomeMore;
}

/**
 * Example: ascending, elements 0 to 2 read, cursor 3; reversing sets it to 2 so the next
 * descending getNext returns element 1, not 2 again.
 */
public void reverseOrder() {
    if (theOrderIsAscending) {
        theOrderIsAscending = false;
        if (theCurrentElemPtr > 0) {
            theCurrentElemPtr--;
        }
    }
    else {
        theOrderIsAscending = true;
        if (theCurrentElemPtr < theTotalElements) {
            theCurrentElemPtr++;
        }
    }
}

}
