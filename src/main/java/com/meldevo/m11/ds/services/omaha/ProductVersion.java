package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * This object returns version of the product.
 * 
 *  
 */
public class ProductVersion 
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
