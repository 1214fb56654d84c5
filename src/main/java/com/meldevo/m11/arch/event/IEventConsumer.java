package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.RegistrationException;

import java.util.Enumeration;

/**
 * Receives the events of the producers it is registered with.
 */
public interface IEventConsumer
{
    /**
     * @return the object ids of the events this consumer wants
     */
    Enumeration getConsumedEvents();

    void update(Event anEvent);

    void registerEventProducer(IEventProducer aProducer) throws RegistrationException;

    void unRegisterEventProducer(IEventProducer aProducer) throws RegistrationException;
}
