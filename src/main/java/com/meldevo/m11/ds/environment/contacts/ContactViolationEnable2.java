package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - enables CONTACT2 Violations.
 * <p>
 * @see ContactFaults
 * @see ContactViolationPosition2
 */
public class ContactViolationEnable2
{

    /**
     * 12 plus contact 2, and its violation position is 18, four higher.
     */
    private static final String kUniqueOid = "14";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
