/*
 * Pins down ObjectId and ObjectIdTree by example: equality by dotted path, prefix as a strict
 * node-wise ancestor, numeric node-by-node order, and tree lookup falling back to the nearest
 * added ancestor.
 */
package com.meldevo.m11.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.ds.services.shutdownGroup.TotalShutdownDelay;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;

import org.junit.Test;

public class ObjectIdTest
{
    @Test
    public void equalityIsByDottedPath()
    {
        // A leading space does not change the id.
        assertEquals(new ObjectId("1.7.9"), new ObjectId(" 1.7.9"));
        assertEquals(new ObjectId("1.7.9").hashCode(), new ObjectId("1.7.9").hashCode());
        // Nodes compare as whole numbers, so 9 and 90 differ.
        assertNotEquals(new ObjectId("1.7.9"), new ObjectId("1.7.90"));
        assertEquals("1.7.9", new ObjectId(new ObjectId("1.7.9")).toString());
    }

    @Test
    public void prefixIsAStrictAncestorByNodes()
    {
        assertTrue(new ObjectId("1.7").isPrefixOf(new ObjectId("1.7.9.1")));
        assertFalse(new ObjectId("1.7").isPrefixOf(new ObjectId("1.7")));
        // 1.70 is not under 1.7: a prefix must end on a node boundary.
        assertFalse(new ObjectId("1.7").isPrefixOf(new ObjectId("1.70")));
        assertFalse(new ObjectId("1.7.9").isPrefixOf(new ObjectId("1.7")));
    }

    @Test
    public void orderIsNumericNodeByNode()
    {
        // Numeric order: 10 ranks above 9, though as text "1.10" sorts before "1.9".
        assertTrue(new ObjectId("1.10").isGreaterThan(new ObjectId("1.9")));
        assertTrue(new ObjectId("1.9.1").isGreaterThan(new ObjectId("1.9")));
        // Shutdowner hands every set above the shutdownerlet group to the shutdownerlets.
        assertTrue(DelayBeforeExecuting.kOid.isGreaterThan(
            com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Group.kOid));
        // TotalShutdownDelay is node 5 of the shutdown group, below the shutdownerlet group's 7,
        // so it is not handed to the shutdownerlets.
        assertFalse(TotalShutdownDelay.kOid.isGreaterThan(
            com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Group.kOid));
    }

    @Test
    public void treeFindsTheNodeOrItsNearestAncestor()
    {
        ObjectIdTree theTree = new ObjectIdTree();
        theTree.addNode(new ObjectId("1.7.9"), "shutdown");
        theTree.addNode(new ObjectId("1.7.9.7.2"), "delay");
        assertSame("delay", theTree.findNode(new ObjectId("1.7.9.7.2")));
        assertSame("shutdown", theTree.findNode(new ObjectId("1.7.9.7")));
        assertNull(theTree.findNode(new ObjectId("1.7.8")));
        assertNull(theTree.findNode(new ObjectId("1.7")));
    }
}
