package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT2 Violation input
 * <p>
 * @see ContactFaults
 */
public class ContactViolation2
{

    /**
     * 8 plus contact 2, in the violation block 9 to 12.
     */
    private static final String kUniqueOid = "10";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
