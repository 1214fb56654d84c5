package com.meldevo.m11.ds.services.AAOL;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable determines the operation of Shutdown or
 * Hibernate, and "actionShutdown" or "actionHibernate"  is set depending on the
 * operation.
 *
 * Permissions : Read-Write
 */
public class AAOLAction
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
               new ObjectId(Group.kOid+"."+kUniqueOid);
}
