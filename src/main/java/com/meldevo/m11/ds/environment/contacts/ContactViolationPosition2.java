package com.meldevo.m11.ds.environment.contacts;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - position of the CONTACT2 device which, if detected will cause a
 * Violation state.
 * <p>
 * @see ContactFaults
 * @see ContactViolationEnable2
 */
public class ContactViolationPosition2
{

    /**
     * 16 plus contact 2, four above its enable's 14, so each stays unique.
     */
    private static final String kUniqueOid = "18";
    /**
     * FrameworkObject id in dot path notation.
     */
    public static final ObjectId kOid = new ObjectId( Group.kOid + "." + kUniqueOid );

}
