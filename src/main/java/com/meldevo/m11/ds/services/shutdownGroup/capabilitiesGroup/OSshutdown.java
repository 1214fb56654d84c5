package com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Capability - a shutdownerlet that shuts down the operating system.
 */
public class OSshutdown
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
