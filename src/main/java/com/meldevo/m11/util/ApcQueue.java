package com.meldevo.m11.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A first-in first-out queue between threads: get waits until there is an element.
 */
public class ApcQueue
{
    private LinkedBlockingQueue theElements = new LinkedBlockingQueue();

    public void append(Object anElement)
    {
        theElements.add(anElement);
    }

    public Object get() throws InterruptedException
    {
        return theElements.take();
    }

    /**
     * @return the first element, or null when none came within aWaitTime milliseconds
     */
    public Object get(long aWaitTime) throws InterruptedException
    {
        return theElements.poll(aWaitTime, TimeUnit.MILLISECONDS);
    }
}
