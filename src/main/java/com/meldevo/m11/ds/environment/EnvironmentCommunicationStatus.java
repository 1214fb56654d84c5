package com.meldevo.m11.ds.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - environment communication status.
 * <p>
 *
 * Group: <font color="red"><b>public</b></font>
 */
public class EnvironmentCommunicationStatus
{
    /**
     * Status codes are distinct ints from 0 to 3, with 0 meaning unknown.
     */
    public static final int kUnknown                = 0;
    public static final int kNoCommSinceLastReboot  = 1;
    public static final int kCommEstablished        = 2;
    public static final int kCommLost               = 3;

    /**
     * Distinct from EnvironmentFirmwareRevision's 1 within this package.
     */
    private static final String kUniqueOid = "2";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );
}
