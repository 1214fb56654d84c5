package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation to resume all components.
 * <p>
 * Group: <font color="red"><b>public</b></font>
 */
public class ResumeAll
{

    /**
     * The all-component variants take 6 and 7, after Suspend's 5.
     */
    private static final String kUniqueOid = "7";

    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
