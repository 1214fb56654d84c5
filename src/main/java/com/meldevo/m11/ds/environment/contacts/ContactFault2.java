package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT2 Fault input
 * <p>
 * @see ContactFaults
 */
public class ContactFault2
{

    /**
     * 20 plus contact 2, and ContactFaults sits after this block at 26.
     */
    private static final String kUniqueOid = "22";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
