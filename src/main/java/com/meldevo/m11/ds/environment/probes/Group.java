package com.meldevo.m11.ds.environment.probes;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the temperature and humidity probe attributes.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "4";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.environment.Group.kOid + "." + kUniqueOid);
}
