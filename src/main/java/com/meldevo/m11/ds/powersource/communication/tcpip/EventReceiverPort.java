package com.meldevo.m11.ds.powersource.communication.tcpip;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the port on which the events of the power source are received.
 */
public class EventReceiverPort
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
