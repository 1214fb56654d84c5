package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT3 device which, if detected will cause a
 * Violation state.
 * <p>
 * @see ContactFaults
 * @see ContactViolationEnable3
 */
public class ContactViolationPosition3
{

    /**
     * 16 plus contact 3, four above ContactViolationEnable3's 15.
     */
    private static final String kUniqueOid = "19";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
