package com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the attributes of the shutdownerlets.
 */
public class Group
{
    /**
     * Unique oid of the group within its parent group. Highest number in the shutdown service: the
     * Shutdowner hands every id greater than this group's id to the shutdownerlets, so the
     * service's other identifiers and groups must take lower numbers.
     */
    private static final String kUniqueOid = "7";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.services.shutdownGroup.Group.kOid + "." + kUniqueOid);
}
