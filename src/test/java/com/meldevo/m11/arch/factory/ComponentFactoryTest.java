/*
 * Checks that ComponentFactory creates one object for each .component file in its directory, using
 * the class name that the file holds, and that setDirectory rejects a path that does not exist.
 */
package com.meldevo.m11.arch.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ComponentFactoryTest
{
    public static class Probe
    {
    }

    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    @Test
    public void createsEachComponentTheDirectoryNames() throws Exception
    {
        File theDirectory = theFolder.getRoot();
        // The trailing newline must not stop the class name from loading.
        Files.write(new File(theDirectory, "a.component").toPath(), (Probe.class.getName() + "\n").getBytes());
        Files.write(new File(theDirectory, "b.component").toPath(), "no.such.Component".getBytes());
        Files.write(new File(theDirectory, "README").toPath(), Probe.class.getName().getBytes());
        ComponentFactory theFactory = new ComponentFactory();
        theFactory.setDirectory(theDirectory.getPath());
        Vector theComponents = theFactory.createAll();
        // Only a.component yields a component: b names no loadable class, and README lacks the
        // .component suffix.
        assertEquals(1, theComponents.size());
        assertTrue(theComponents.elementAt(0) instanceof Probe);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesABadDirectory()
    {
        new ComponentFactory().setDirectory(new File(theFolder.getRoot(), "missing").getPath());
    }
}
