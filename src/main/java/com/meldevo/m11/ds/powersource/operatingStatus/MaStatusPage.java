package com.meldevo.m11.ds.powersource.operatingStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the status page of the power source's network card, as read.
 */
public class MaStatusPage
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "9";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
