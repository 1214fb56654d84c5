/*
 * Checks two utilities: the queue returns appended elements in the order they were added, and a
 * timed get on an emptied queue yields null; the digest of a known sentence must equal a fixed
 * lowercase hex string.
 */
package com.meldevo.m11.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilTest
{
    @Test
    public void queueGivesElementsInOrderAndWaitsForNone() throws InterruptedException
    {
        ApcQueue theQueue = new ApcQueue();
        theQueue.append("first");
        theQueue.append("second");
        assertEquals("first", theQueue.get());
        assertEquals("second", theQueue.get(10));
        // Both elements are already taken by this point, so the queue is empty.
        assertNull(theQueue.get(10));
    }

    @Test
    public void md5OfAKnownInput()
    {
        MD5 theDigest = new MD5();
        theDigest.Init();
        theDigest.Update("The quick brown fox jumps over the lazy dog");
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", theDigest.asHex());
    }
}
