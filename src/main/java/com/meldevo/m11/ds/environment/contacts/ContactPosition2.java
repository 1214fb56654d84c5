package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT2 device
 * <p>
 * @see ContactPositions
 */
public class ContactPosition2
{

    /**
     * 4 plus contact 2, in the block between names and violations.
     */
    private static final String kUniqueOid = "6";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
