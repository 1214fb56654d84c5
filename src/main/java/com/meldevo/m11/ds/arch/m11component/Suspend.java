package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation to suspend the execution of a component.
 * <p>
 * Group: <font color="red"><b>public</b></font>
 */
public class Suspend
{

    /**
     * Suspend is 5, next to Resume's 4, and each suffix is used once here.
     */
    private static final String kUniqueOid = "5";

    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
