package com.meldevo.m11.arch.storage;

import com.meldevo.m11.arch.component.ComponentID;

/**
 * Values that outlive the program, kept by component and key.
 */
public interface IPermanentStorage
{
    /**
     * @exception StorageEntryException if there is no value under the key
     */
    Object readData(ComponentID aComponentId, String aKey) throws StorageEntryException;

    void writeData(ComponentID aComponentId, String aKey, Object aValue) throws StorageEntryException;

    void removeData(ComponentID aComponentId, String aKey) throws StorageEntryException;
}
