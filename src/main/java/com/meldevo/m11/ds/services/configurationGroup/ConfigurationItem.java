package com.meldevo.m11.ds.services.configurationGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * This variable name is used to refer to the PFE for use in managing multiple
 * Symmetra DX PFE configurations (which are stored using the 'symmetraRMT'
 * namespace). The 'symmetraCfgItemName' can be thought of as a numeric index.
 * When the 'symmetraCfgItemName' value is set to '0', '1', '2', or '3', it is
 * tied to the PFE # 0, 1, 2 or 3 respectively (similar to the current Symmetra1
 * RMT Configuration Item Name concept). However when 'symmetraCfgItemName' is
 * set to 4 (or higher), the PFE assignment will be automatic and will dervive
 * from the order of the configuration item names that get assigned (e.g. name
 * assigned to 'symmetraCfgItemName' # 4 will map to PFE # 0, etc.). If no such
 * RMT configuration item name (e.g. 'ric0', 'ric1', etc) exists in the
 * 'symmetraRMT' namespace, then the Symmetra DX PFE will use it's first PFE
 * configuration found in the 'symmetraRMT' namespace.
 */
public class ConfigurationItem
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
