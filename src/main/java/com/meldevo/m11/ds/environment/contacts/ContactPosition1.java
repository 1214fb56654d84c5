package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT1 device
 * <p>
 * @see ContactPositions
 */
public class ContactPosition1
{

    /**
     * Positions are 4 plus the contact number, so they run from 5 to 8.
     */
    private static final String kUniqueOid = "5";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
