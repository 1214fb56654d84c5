package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT3 Violation input
 * <p>
 * @see ContactFaults
 */
public class ContactViolation3
{

    /**
     * 8 plus contact 3, and enables begin right after at 13.
     */
    private static final String kUniqueOid = "11";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
