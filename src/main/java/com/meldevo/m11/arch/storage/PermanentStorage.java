/*
 * Keeps all entries in one Hashtable that is loaded from a serialized file, or else built from the
 * defaults text and written out at once. The whole file is rewritten after every write or remove.
 * Keys join the component id and the key with a slash, so all three data methods reach the same
 * entry for the same pair. The data methods share one lock on the instance.
 */
package com.meldevo.m11.arch.storage;

import com.meldevo.m11.arch.component.ComponentID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Permanent storage kept in one file, keyed by component ID and key. When the file does not exist
 * yet, it is seeded from a defaults file in plain text, one entry a line:
 * <pre>componentId key type value</pre>
 * where type is Integer, Boolean, String, InetAddress, Path (a String, taken relative to the
 * defaults file's folder) or Vector (an empty Vector, whatever the value). Lines that start with #
 * are comments.
 */
public class PermanentStorage implements IPermanentStorage
{
    private File theFile;
    private Hashtable theEntries;

    public PermanentStorage(File aFile, File aDefaultsFile) throws IOException
    {
        theFile = aFile;
        // An existing storage file wins, and the defaults file is then not read at all.
        if (theFile.exists())
        {
            try (ObjectInputStream theInput = new ObjectInputStream(new FileInputStream(theFile)))
            {
                theEntries = (Hashtable)theInput.readObject();
            }
            catch (ClassNotFoundException e)
            {
                // A stored class that cannot be loaded is reported as an IOException, the one
                // checked exception the constructor declares.
                throw new IOException(e.toString());
            }
        }
        else
        {
            theEntries = new Hashtable();
            try (BufferedReader theReader = new BufferedReader(new FileReader(aDefaultsFile)))
            {
                for (String theLine = theReader.readLine(); theLine != null; theLine = theReader.readLine())
                {
                    StringTokenizer theTokens = new StringTokenizer(theLine);
                    // Lines with fewer than four tokens are skipped, as are comment lines; "net
                    // port Integer" has three and is dropped.
                    if (theTokens.countTokens() < 4 || theLine.trim().startsWith("#"))
                        continue;
                    // Example: "net port Integer 80" gives the key net/port with the value Integer
                    // 80.
                    String theKey = theTokens.nextToken() + "/" + theTokens.nextToken();
                    String theType = theTokens.nextToken();
                    // An empty delimiter set takes the rest of the line, spaces included, so "ui
                    // title String My agent" stores "My agent".
                    String theValue = theTokens.nextToken("").trim();
                    // A later line with the same key replaces an earlier one, and an unknown type
                    // keeps the text. A Path value of logs beside defaults in /etc/m11/conf
                    // becomes /etc/m11/conf/logs; a bad number throws NumberFormatException out of
                    // the constructor.
                    theEntries.put(theKey, theType.equals("Integer") ? Integer.valueOf(theValue)
                        : theType.equals("Boolean") ? Boolean.valueOf(theValue)
                        : theType.equals("InetAddress") ? InetAddress.getByName(theValue)
                        : theType.equals("Vector") ? new Vector()
                        : theType.equals("Path") ? new File(aDefaultsFile.getAbsoluteFile().getParentFile(), theValue).getPath()
                        : theValue);
                }
            }
            // Written at once, so the next run reads the storage file instead of the defaults.
            save();
        }
    }

    public synchronized Object readData(ComponentID aComponentId, String aKey) throws StorageEntryException
    {
        // A Hashtable holds no null values, so null here always means the key is absent.
        Object theValue = theEntries.get(aComponentId + "/" + aKey);
        if (theValue == null)
            throw new StorageEntryException(aComponentId + "/" + aKey);
        return theValue;
    }

    public synchronized void writeData(ComponentID aComponentId, String aKey, Object aValue) throws StorageEntryException
    {
        theEntries.put(aComponentId + "/" + aKey, aValue);
        store();
    }

    public synchronized void removeData(ComponentID aComponentId, String aKey) throws StorageEntryException
    {
        // Removing an absent key throws without touching the file.
        if (theEntries.remove(aComponentId + "/" + aKey) == null)
            throw new StorageEntryException(aComponentId + "/" + aKey);
        store();
    }

    /**
     * Turns an IOException into the StorageEntryException that the interface methods declare.
     */
    private void store() throws StorageEntryException
    {
        try
        {
            save();
        }
        catch (IOException e)
        {
            throw new StorageEntryException(e.toString());
        }
    }

    private void save() throws IOException
    {
        // FileOutputStream truncates the file, so each save writes the whole table anew.
        try (ObjectOutputStream theOutput = new ObjectOutputStream(new FileOutputStream(theFile)))
        {
            theOutput.writeObject(theEntries);
        }
    }
}
