package com.meldevo.m11.arch.storage;

/**
 * Thrown when a storage entry cannot be read or written.
 */
public class StorageEntryException extends Exception
{
    public StorageEntryException()
    {
        super();
    }

    public StorageEntryException(String aMessage)
    {
        super(aMessage);
    }
}
