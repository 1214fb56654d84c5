package com.meldevo.m11.ds.actions.flexActions;

import com.meldevo.m11.arch.ObjectId;

/**
 * An action to shutdown this system.
 * <p>
 * For Group OID = &lt;parent's_oid&gt;
 * @see         com.meldevo.m11.arch.ObjectId
 */
public class Shutdown
{
    /**
     * Each action here takes one suffix from 1 to 4, and none may repeat.
     */
    private static final String kUniqueOid = "1";
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);

}
