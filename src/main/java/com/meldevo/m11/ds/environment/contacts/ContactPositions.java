package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - A group of attributes representing the position of all the
 * environmental contacts
 * <p>
 */
public class ContactPositions
{
    /**
     * Position codes are distinct ints from 0 to 2, with 0 meaning unknown.
     */
    public static final int kUnknown=0;
    public static final int kAlarm=1;
    public static final int kNormal=2;

    /**
     * Placed after the per-contact blocks, which end at 24.
     */
    private static final String kUniqueOid = "25";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
