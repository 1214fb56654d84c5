package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - enables CONTACT3 Violations.
 * <p>
 * @see ContactFaults
 * @see ContactViolationPosition3
 */
public class ContactViolationEnable3
{

    /**
     * 12 plus contact 3, and its violation position is 19, four higher.
     */
    private static final String kUniqueOid = "15";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
