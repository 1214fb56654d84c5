package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - identifier of the CONTACT3 input.
 * <p>
 */
public class ContactName3
{

    /**
     * For CONTACT3 the other blocks give 7, 11, 15, 19 and 23.
     */
    private static final String kUniqueOid = "3";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
