/*
 * Declares a bus on which data sources and validators are added and removed in matching pairs;
 * each of the four calls may refuse with RegistrationException.
 */
package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.RegistrationException;

/**
 * Joins several data sources (and their validators) into one.
 */
public interface IDataBus
{
    void registerDataSource(IDataSource aDataSource) throws RegistrationException;

    void unRegisterDataSource(IDataSource aDataSource) throws RegistrationException;

    void registerDataValidator(IDataValidator aDataValidator) throws RegistrationException;

    void unRegisterDataValidator(IDataValidator aDataValidator) throws RegistrationException;
}
