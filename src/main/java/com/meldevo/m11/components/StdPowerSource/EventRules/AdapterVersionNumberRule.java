/*
 * Reads the "MV" string from the configuration table and turns its major.minor part into a float.
 * The result stays in a local variable. A missing "MV" entry, a value that is not a String, or a
 * string with fewer than two dots makes a call throw. The nested catch blocks absorb that, so
 * execute returns quietly.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.IEventRule;

import java.util.Hashtable;

public class AdapterVersionNumberRule implements IEventRule
{
    private static final String    kInvalidAdapterVersionMsg = "InvalidAdapterVersion";
    private static final String    kVersionNumberSeparator   = ".";
    private static final float     kMinimumAdapterVersion    = 1.5f;
    
    protected Hashtable                          theConfigSet;
    protected FlexEventGenerator                 theFlexEventGenerator;
    
    public AdapterVersionNumberRule(Hashtable   aConfigSet,
                                    FlexEventGenerator  aFlexEventGenerator)
    {
        theConfigSet = aConfigSet;
        theFlexEventGenerator = aFlexEventGenerator;
    }

    public void execute()
    {
        try {
            // The major.minor version is taken from the second character
            // up to the second ".".
            String theAdapterVersion = (String) theConfigSet.get("MV");
        
            try {
                float theNumericAdapterVersion;
                int theDotIndex;
                String theVersion;
                
                theDotIndex = theAdapterVersion.indexOf(kVersionNumberSeparator);
                // Example: "V1.52.3" has dots at 2 and 5, so substring(1, 5) gives "1.52", which
                // parses as 1.52f. With only one dot the second indexOf returns -1 and substring
                // throws.
                theVersion = theAdapterVersion.substring(1, theAdapterVersion.indexOf(kVersionNumberSeparator, theDotIndex + 1));
                
                theNumericAdapterVersion = (new Float(theVersion)).floatValue();
            }
            catch(Exception exception) 
            {
                // A version that cannot be parsed is ignored
            }
        }
        catch(Exception exception) 
        {
        }        
    }
}
