package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT1 device which, if detected will cause a
 * Violation state.
 * <p>
 * @see ContactFaults
 * @see ContactViolationEnable1
 */
public class ContactViolationPosition1
{

    /**
     * Violation positions are 16 plus the contact number, covering 17 to 20.
     */
    private static final String kUniqueOid = "17";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
