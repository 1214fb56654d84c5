package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable when set to #true will cause the settings of the environment to be set to default values.
 *
 * Permissions : Read-Write
   */
public class ResetEnvironmentToDefaults
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
