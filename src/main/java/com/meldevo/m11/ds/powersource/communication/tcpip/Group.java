package com.meldevo.m11.ds.powersource.communication.tcpip;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the TCP/IP settings used to reach the power source.
 */
public class Group
{
    /**
     * Unique oid of the group within its parent group. Follows CommunicationStatus's 1 in the
     * parent package, so it must not take it.
     */
    private static final String kUniqueOid = "2";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.powersource.communication.Group.kOid + "." + kUniqueOid);
}
