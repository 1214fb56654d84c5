package com.meldevo.m11.arch.datasource;

/**
 * Reads and writes values through the data source it is given.
 */
public interface IDataConsumer
{
    void setDataSource(IDataSource aDataSource);
}
