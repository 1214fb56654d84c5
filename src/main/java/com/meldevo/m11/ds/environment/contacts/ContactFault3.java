package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT3 Fault input
 * <p>
 * @see ContactFaults
 */
public class ContactFault3
{

    /**
     * 20 plus contact 3, in the per-contact fault block 21 to 24.
     */
    private static final String kUniqueOid = "23";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
