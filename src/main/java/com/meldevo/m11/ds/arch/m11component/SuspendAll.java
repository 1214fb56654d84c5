package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation to suspend all components.
 * <p>
 * Group: <font color="red"><b>public</b></font>
 */
public class SuspendAll
{

    /**
     * Kept distinct from Suspend's 5 so the two operations get separate ids.
     */
    private static final String kUniqueOid = "6";

    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
