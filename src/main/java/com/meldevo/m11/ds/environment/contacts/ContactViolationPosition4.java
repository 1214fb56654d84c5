package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT4 device which, if detected will cause a
 * Violation state.
 * <p>
 * @see ContactFaults
 * @see ContactViolationEnable4
 */
public class ContactViolationPosition4
{

    /**
     * 16 plus contact 4, and faults follow at 21 to 24.
     */
    private static final String kUniqueOid = "20";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
