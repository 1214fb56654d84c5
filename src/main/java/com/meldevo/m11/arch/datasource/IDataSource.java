package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;

import java.util.Enumeration;

/**
 * Answers gets and sets of the values under the object ids it supports.
 */
public interface IDataSource
{
    GetResult get(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException;

    /**
     * @param aProperty 0 the value, 1 its availability, 2 its allowed values, 3 its formatter
     */
    GetResult get(ObjectId anObjectId, int aProperty) throws InvalidObjectIdException, CommunicationException;

    GetResult get(ObjectId anObjectId, Object aParameter)
        throws InvalidObjectIdException, CommunicationException, InvalidValueException;

    SetResult set(ObjectId anObjectId, Object aValue)
        throws InvalidValueException, InvalidObjectIdException, CommunicationException;

    /**
     * @return the object ids (most often group ids) under which this source answers
     */
    Enumeration getSupportedOids();
}
