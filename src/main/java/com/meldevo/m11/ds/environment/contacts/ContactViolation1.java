package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT1 Violation input
 * <p>
 * @see ContactFaults
 */
public class ContactViolation1
{

    /**
     * Violations are 8 plus the contact number, covering 9 to 12.
     */
    private static final String kUniqueOid = "9";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
