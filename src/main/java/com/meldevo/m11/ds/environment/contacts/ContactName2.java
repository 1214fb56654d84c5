package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - identifier of the CONTACT2 input.
 * <p>
 */
public class ContactName2
{

    /**
     * The contact number itself; each later kind adds 4 per block.
     */
    private static final String kUniqueOid = "2";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
