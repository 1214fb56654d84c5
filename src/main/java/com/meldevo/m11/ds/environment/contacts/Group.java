package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the environmental contact attributes.
 */
public class Group
{
    /**
     * Unique oid of the group within its parent group. Follows EnvironmentFirmwareRevision's 1 and
     * EnvironmentCommunicationStatus's 2 in the parent package, so it must not take either.
     */
    private static final String kUniqueOid = "3";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.environment.Group.kOid + "." + kUniqueOid);
}
