package com.meldevo.m11.ds.services.eventLoggingGroup;

import com.meldevo.m11.arch.InvalidValueException;

import java.util.Vector;

/**
 * <p>
 * Whenever a set of logs must be retrieved from the LogManager, it will return an object
 * whose class implements this interface. An accessor provides a way of iterating through
 * a set of logs from the last to the first available.  The accessor can also return a Vector
 * representing the content of the entire set or return the size of that set.
 * </p>
 *
 */
public interface ILogAccessor
{

    /**
     * <p>
     * Returns the number of logs contained in this log set
     * </p>
     *
     * @return The size of this log set.
     */
    int getSize();


    /**
     * <p>
     * Returns a Vector containing all the element in this log set.
     * </p>
     *
     * @return A Vector containing all the logs.
     */
    Vector getAll();


    /**
     * <p>
     * If the elements where acceded using the Enumeration interface, the next
     * element can have already been invalidated.  Reseting the iteration is done
     * with this method.
     * </p>
     */
    void goBottom();


    /**
     * <p>
     * If the elements where acceded using the Enumeration interface, the next
     * element can have already been invalidated.  Reseting the iteration is done
     * with this method.
     * </p>
     */
    void goTop();


    /**
     * <p>
     * Will the enumeration have at least one more element. This method has the
     * same behaviour as with the Enumeration iterface.
     * </p>
     */
    boolean hasMoreElements();


    /**
     * <p>
     * Will return the next element of this accessor.  Successive calls to this
     * method will return each element of the set.  Once every elements has
     * been iterated, calling this method again will return the first element
     * starting another iteration. This method has the same behaviour as the
     * Enumeration iterface.
     * </p>
     */
    Object getNext() throws InvalidValueException;

    /**
     * <p>
     * Change the order of the traversal from top -> bottom to
     * bottom -> top.
     * </p>
     */
    void reverseOrder();
}
