package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - there has been no communication with the environmental monitor since the last reboot.
 */
public class EnvironmentNoCommunicationSinceLastReboot
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "11";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
