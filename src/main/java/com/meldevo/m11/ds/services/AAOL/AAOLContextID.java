package com.meldevo.m11.ds.services.AAOL;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable specifies the Context ID of AAOL.
 *
 * Permissions : Read-Write
 */
public class AAOLContextID
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
               new ObjectId(Group.kOid+"."+kUniqueOid);
}
