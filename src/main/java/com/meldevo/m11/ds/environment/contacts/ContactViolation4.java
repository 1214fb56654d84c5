package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT4 Violation input
 * <p>
 * @see ContactFaults
 */
public class ContactViolation4
{

    /**
     * 8 plus contact 4, the last violation slot.
     */
    private static final String kUniqueOid = "12";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
