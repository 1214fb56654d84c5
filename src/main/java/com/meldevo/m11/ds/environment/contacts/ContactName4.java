package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - identifier of the CONTACT4 input.
 * <p>
 */
public class ContactName4
{

    /**
     * Last name slot, and positions start at 5 right after.
     */
    private static final String kUniqueOid = "4";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
