package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT3 device
 * <p>
 * @see ContactPositions
 */
public class ContactPosition3
{

    /**
     * 4 plus contact 3, and it must not collide with the name or violation blocks.
     */
    private static final String kUniqueOid = "7";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
