package com.meldevo.m11.ds.arch.interfaces;

import com.meldevo.m11.arch.ObjectId;

/**
 * Interface - identifier of the data source interface of a component.
 */
public class DataSource
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
