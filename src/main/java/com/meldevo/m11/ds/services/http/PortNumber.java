package com.meldevo.m11.ds.services.http;

import com.meldevo.m11.arch.ObjectId;

/**
 * This object contains the value representing the HTTP port.
 *
 */
public class PortNumber 
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"." + kUniqueOid);
}
