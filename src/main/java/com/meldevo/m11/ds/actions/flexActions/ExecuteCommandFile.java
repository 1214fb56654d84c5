package com.meldevo.m11.ds.actions.flexActions;

import com.meldevo.m11.arch.ObjectId;

/**
 * An action to execute a series of commands located in an external file.
 * <p>
 * For Group OID = &lt;parent's_oid&gt;
 * @see         com.meldevo.m11.arch.ObjectId
 */
public class ExecuteCommandFile
{
    /**
     * Suffix must differ from Shutdown's 1, SendNotification's 3 and Log's 4 in this package.
     */
    private static final String kUniqueOid = "2";
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);

}
