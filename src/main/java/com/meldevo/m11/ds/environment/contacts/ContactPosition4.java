package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT4 device
 * <p>
 * @see ContactPositions
 */
public class ContactPosition4
{

    /**
     * 4 plus contact 4, ending the position block before violations at 9.
     */
    private static final String kUniqueOid = "8";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
