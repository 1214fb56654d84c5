package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - identifier of the CONTACT1 input.
 * <p>
 */
public class ContactName1
{

    /**
     * Names take 1 to 4, one per contact number.
     */
    private static final String kUniqueOid = "1";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
