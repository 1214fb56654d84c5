package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - indicates which of the environmental contacts are in Fault
 * <p>
 */
public class ContactFaults
{

    /**
     * Highest suffix here, placed after ContactPositions' 25 for the combined fault value.
     */
    private static final String kUniqueOid = "26";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
