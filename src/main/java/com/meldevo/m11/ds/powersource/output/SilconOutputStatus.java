package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * This method returns a numeral code that identifies the SiCon output status
 * code.
 *
 * Initializing(0), Standby(1), Normal(2), Battery(3), Bypass(4), ChargerOnly(5),
 * HotStandby(6) and Economy(7)
 */
public class SilconOutputStatus
{
    /** Initializing. */
    public static final int kInitializing   = 0;

    /** Standby. */
    public static final int kStandby        = 1;

    /** Normal. */
    public static final int kNormal         = 2;

    /** Battery. */
    public static final int kBattery        = 3;

    /** Bypass. */
    public static final int kBypass         = 4;

    /** ChargerOnly. */
    public static final int kChargerOnly    = 5;

    /** HotStandby. */
    public static final int kHotStandby     = 6;

    /** Economy. */
    public static final int kEconomy        = 7;


    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "13";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);

}
