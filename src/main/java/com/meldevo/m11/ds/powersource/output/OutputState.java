package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * This method returns the possibles states of the output. They are represented
 * by integer values:
 * unknown(0), onLine(1), onBattery(2), onSmartBoost(3), bypass(4), off(5), 
 * onSmartTrim(6) and overload(7).
 */
public class OutputState
{
    /** Unknown. */
    public static final int kUnknown = 0;
    
    /** Output Online. */
    public static final int kOnline = 1;
    
    /** Output On Battery. */
    public static final int kOnBattery = 2;
    
    /** Output On SmartBoost. */
    public static final int kOnSmartBoost = 3;
    
    /** Output Bypass. */
    public static final int kBypass = 4;
    
    /** Output Off. */
    public static final int kOff = 5;
    
    /** Output On SmartTrim. */
    public static final int kOnSmartTrim = 6;
    
    /** Output Overload. */
    public static final int kOverload = 7;
    
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
    
}
