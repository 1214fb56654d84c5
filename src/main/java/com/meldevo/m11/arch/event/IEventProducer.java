package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.RegistrationException;

/**
 * Sends its events to the consumers registered with it.
 */
public interface IEventProducer
{
    void registerEventConsumer(IEventConsumer aConsumer) throws RegistrationException;

    void unRegisterEventConsumer(IEventConsumer aConsumer) throws RegistrationException;
}
