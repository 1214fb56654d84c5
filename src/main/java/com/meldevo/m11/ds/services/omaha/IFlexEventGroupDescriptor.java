package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.IFormatter;

/**
 * Interface for Flex Event Group Descriptor.
 *
 */
public interface IFlexEventGroupDescriptor 
{
    /**
     * Return the group Id of that Event Action Group.
     * 
     * @return the group Id of that Event Action Group.
     */
    String getGroupId();


    /**
     * Return the named formatter of that Flex Event Action Group.
     * 
     * @return the named formatter of that Flex Event Action Group.
     */
    IFormatter getNameFormatter();
}
