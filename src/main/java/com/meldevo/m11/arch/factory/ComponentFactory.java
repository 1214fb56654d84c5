package com.meldevo.m11.arch.factory;

import com.meldevo.m11.debug.DEBUG;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * Creates the components that a directory names: each file "*.component" in it holds the class
 * name of one component. A class that cannot be loaded or created is logged and left out.
 */
public class ComponentFactory
{
    private static final String kComponentFileSuffix = ".component";

    private File theDirectory;

    /**
     * @exception IllegalArgumentException if aDirectory is not a directory
     */
    public void setDirectory(String aDirectory)
    {
        File theCandidate = new File(aDirectory);
        if (!theCandidate.isDirectory())
            throw new IllegalArgumentException("Not a component directory: " + aDirectory);
        theDirectory = theCandidate;
    }

    /**
     * @return a new instance of each component of the directory, in the order of the file names
     */
    public Vector createAll()
    {
        Vector theComponents = new Vector();
        String[] theNames = theDirectory.list();
        Arrays.sort(theNames);
        for (int i = 0; i < theNames.length; i++)
        {
            if (!theNames[i].endsWith(kComponentFileSuffix))
                continue;
            try
            {
                String theClassName = new String(Files.readAllBytes(new File(theDirectory, theNames[i]).toPath())).trim();
                theComponents.addElement(Class.forName(theClassName).getDeclaredConstructor().newInstance());
            }
            catch (IOException | ReflectiveOperationException | LinkageError e)
            {
                DEBUG.Log("ComponentFactory", "Cannot create the component of " + theNames[i] + ": " + e);
            }
        }
        return theComponents;
    }
}
