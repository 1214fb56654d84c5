package com.meldevo.m11.arch.datasource;

/**
 * Whether a value can be had at present.
 */
public interface IAvailability
{
}
