package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation to resume the execution of a component.
 * <p>
 * Group: <font color="red"><b>public</b></font>
 */
public class Resume
{

    /**
     * Suffix 4 must not repeat among this package's operations, which use 4 to 7.
     */
    private static final String kUniqueOid = "4";

    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
