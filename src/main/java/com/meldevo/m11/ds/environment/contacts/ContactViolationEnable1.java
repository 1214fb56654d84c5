package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - enables CONTACT1 Violations.
 * <p>
 * @see ContactFaults
 * @see ContactViolationPosition1
 */
public class ContactViolationEnable1
{

    /**
     * Enables are 12 plus the contact number, so they run from 13 to 16.
     */
    private static final String kUniqueOid = "13";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
