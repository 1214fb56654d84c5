package com.meldevo.m11.ds.services.AAOL;

import com.meldevo.m11.arch.ObjectId;

/**
 * This variable specifies the URL of the target page of AAOL for PCNetwork.
 * 
 * Permissions : Read-Write
 */
public class AAOLPCNetworkShutdownURL
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
               new ObjectId(Group.kOid + "."+ kUniqueOid);
}
