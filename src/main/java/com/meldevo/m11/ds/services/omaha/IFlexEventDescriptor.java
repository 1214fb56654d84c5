package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;

/**
 * Interface for Flex Event Descriptor.
 *
 */
public interface IFlexEventDescriptor 
{
    /**
     * Return the Object Id of that Flex Event.
     * 
     * @return the Flex Event object id.
     */
    ObjectId getObjectId();


    /**
     * Return the group id of that Flex Event.
     * 
     * @return the group id of the Flex Event.
     */
    String getGroup();


    /**
     * Return identifier within classname prefix.
     * 
     * @return identifier within classname prefix.
     */
    String getHTMLId();


    /**
     * Return the named formatter of that Flex Event.
     * 
     * @return the named formatter of that Flex Event.
     */
    IFormatter getNameFormatter();


    /**
     * Return the description formatter of that Flex Event.
     * 
     * @return the descriptor formatter of that Flex Event.
     */
    IFormatter getDescriptionFormatter();


    /**
     * Indicates if that Flex Event allows that Flex Event Action.
     * 
     * @param anEventAction
     *            the Flex Event action to check.
     * 
     * @return true if that Flex Event allows the given action.
     */
    boolean isFlexEventActionAllowed(ObjectId anEventAction);
}
