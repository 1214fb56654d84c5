package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - state of the CONTACT4 Fault input
 * <p>
 * @see ContactFaults
 */
public class ContactFault4
{

    /**
     * 20 plus contact 4, and 25 after it belongs to ContactPositions.
     */
    private static final String kUniqueOid = "24";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
