package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - enables CONTACT4 Violations.
 * <p>
 * @see ContactFaults
 * @see ContactViolationPosition4
 */
public class ContactViolationEnable4
{

    /**
     * 12 plus contact 4, and its violation position is 20, four higher.
     */
    private static final String kUniqueOid = "16";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
