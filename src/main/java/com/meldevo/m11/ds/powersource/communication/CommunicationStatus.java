package com.meldevo.m11.ds.powersource.communication;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the status of the communication with the power source.
 */
public class CommunicationStatus
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
