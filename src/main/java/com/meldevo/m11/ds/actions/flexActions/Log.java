package com.meldevo.m11.ds.actions.flexActions;

import com.meldevo.m11.arch.ObjectId;

/**
 * An action to write a pre-configured message to the log.
 * <p>
 * For Group OID = &lt;parent's_oid&gt;
 * @see         com.meldevo.m11.arch.ObjectId
 */
public class Log
{
    /**
     * Appended after a dot, so the full id is Group's id followed by 4.
     */
    private static final String kUniqueOid = "4";
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);

}
