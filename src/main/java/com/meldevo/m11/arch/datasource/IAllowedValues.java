package com.meldevo.m11.arch.datasource;

/**
 * The values that may be set on a data object.
 */
public interface IAllowedValues
{
}
