package com.meldevo.m11.arch.datasource;

/**
 * Checks the values set on a data bus.
 */
public interface IDataValidator
{
}
