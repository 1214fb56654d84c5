package com.meldevo.m11.ds.arch.interfaces;

import com.meldevo.m11.arch.ObjectId;

/**
 * Interface - identifier of the M11 component interface of a component.
 */
public class M11Component
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
