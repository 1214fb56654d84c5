package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable when set to "reset" (quotes are needed) will cause all the settings in the application to be set to default
 * values.
 *
 * Permissions : Read-Write
   */
public class ResetApplicationToDefaults
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
