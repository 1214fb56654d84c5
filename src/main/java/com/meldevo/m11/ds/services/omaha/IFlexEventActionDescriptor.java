package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;

/**
 * Interface for Flex Event Action Descriptor.
 * 
 */
public interface IFlexEventActionDescriptor
{
    /**
     * Return the Object Id of that Flex Event Action.
     * 
     * @return the Flex Event Action object id.
     */
    ObjectId getObjectId();


    /**
     * Returns the name of the class for that Flex Event Action.
     * 
     * @return the name of the class for that Flex Event Action.
     */
    String getActionClassname();


    /**
     * Return the named formatter of that Flex Event Action.
     * 
     * @return formatter of that Flex Event Action.
     */
    IFormatter getNameFormatter();
}
