package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT1 Fault input
 * <p>
 * @see ContactFaults
 */
public class ContactFault1
{

    /**
     * Fault ids 21 to 24 follow the contact number: 20 plus the contact.
     */
    private static final String kUniqueOid = "21";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
