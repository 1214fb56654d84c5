package com.meldevo.m11.ds.actions.flexActions;

import com.meldevo.m11.arch.ObjectId;

/**
 * An action to send a pre-configured notification to a specified user.
 * <p>
 * For Group OID = &lt;parent's_oid&gt;
 * @see         com.meldevo.m11.arch.ObjectId
 */
public class SendNotification
{
    /**
     * Must stay unique among this package's actions, which use the suffixes 1 to 4.
     */
    private static final String kUniqueOid = "3";
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);

}
