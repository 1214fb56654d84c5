package com.meldevo.m11.ds.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - identifier of the environment's firmware revision.
 * <p>
 */
public class EnvironmentFirmwareRevision
{

    /**
     * Takes 1 here, and EnvironmentCommunicationStatus uses 2, so neither may be reused.
     */
    private static final String kUniqueOid = "1";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
