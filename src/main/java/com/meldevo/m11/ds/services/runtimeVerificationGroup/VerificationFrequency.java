package com.meldevo.m11.ds.services.runtimeVerificationGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - how often, in seconds, the run time is verified.
 */
public class VerificationFrequency
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
