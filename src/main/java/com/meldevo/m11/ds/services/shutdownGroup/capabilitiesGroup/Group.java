package com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the shutdown capabilities a shutdownerlet can offer.
 */
public class Group
{
    /**
     * Unique oid of the group within its parent group. Follows the shutdown service's own
     * identifiers, 1 to 5, so it must not take any of them.
     */
    private static final String kUniqueOid = "6";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.services.shutdownGroup.Group.kOid + "." + kUniqueOid);
}
