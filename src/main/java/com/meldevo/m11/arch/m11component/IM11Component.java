package com.meldevo.m11.arch.m11component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;

/**
 * The life cycle of a component of the agent: init with its storage, then start, suspend,
 * resume and stop. getInterface gives the object that serves one of the ds.arch.interfaces
 * (DataSource, DataConsumer, EventProducer, EventConsumer, ...).
 */
public interface IM11Component
{
    ComponentID getComponentID();

    Object getInterface(ObjectId anInterfaceId) throws InvalidObjectIdException;

    void init(IPermanentStorage aStorage) throws ComponentFailureException;

    void start() throws ComponentFailureException;

    void start(ITemporaryStorage aStorage) throws ComponentFailureException;

    void stop();

    void stop(ITemporaryStorage aStorage);

    void suspend();

    void resume();
}
