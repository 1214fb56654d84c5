package com.meldevo.m11.components.PSAggregator;

/**
    Stores the overall state of the PSAggregator. <br> <br>
    
    Defaults:<br>
    <p>
    <UL>
    <LI>
    All power sources are available to power the load
    </LI>
    <LI>
    No power source has reported yet, communication and net communication are not established
    </LI>
    <LI>
    No power sources are reporting any critical state;<br>
    Not overloaded,<br>
    Not on battery and not low battery,<br>
    internal temp OK,<br>
    not on bypass,<br>
    not off and not in hot standby,<br>
    load is 0.<br>
    </LI>
    <LI>
    Last reported overload state of the system is kOverloadNoReport
    </LI>
    <LI>
    Last reported communication state of the system is kNothing
    </LI>
    <LI>
    Last reported battery state of the system is kLineNoReport
    </LI>
    <LI>
    Last reported discharge state of the system is kDischargeNoReport
    </LI>
    <LI>
    Last reported low battery state of the system is kLowBatteryNotReported
    </LI>
    <LI>
    Last reported bypass state of the system is kBypassNoReport
    </LI>
    <LI>
    Last reported internal temp state of the system is kTempNoReport
    </LI>
    <LI>
    Load units required to support the load is 0, system redundancy state is 1
    </LI>
    
    </UL>
    </p>
 */
public class AggregatorState 
{

    //storage for logic
    private boolean[] thePowerSourceReported;
    /**
     * Every per-source array is indexed by power source number, 0 to numPS-1, and is sized by
     * initializeState; any index outside that range makes the setters and readers throw
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] theMonitoringStarted;  
    private boolean[] theAvailableToPowerLoad;
    private boolean[] theCommEstablished;  
    private boolean[] theNetCommEstablished;
    private boolean[] theOnBattery;
    private boolean[] theLowBattery;
    private boolean[] theDischarged;
    private boolean[] theOverload;
    private boolean[] theInternalTempOK;
    private boolean[] theOnBypass;
    private boolean[] thePowerSourceOff;
    private boolean[] theHotStandby;

    
    private int[] theLoad;
    private int theUnitsRequiredForLoad;

    public static final int kOverloadNoReport         = 0 ;
    public static final int kNotOverloaded            = 1 ;
    public static final int kOverloaded               = 2 ;
    private int theLastReportedOverloadState;
 
    private int theSystemRedundancyState;
 
    public static final int kNothing = 0;  
    public static final int kCommEstablished = 1; 
    public static final int kCommLost         = 2;
    public static final int kNetCommLost         = 3;
 
    private int theLastReportedCommState; 
    
    public static final int kLineNoReport             = 0 ;
    public static final int kOnline                   = 1 ;
    public static final int kOnBattery                = 2 ;
    private int theLastReportedBatteryState;
 
    public static final int kDischargeNoReport        = 0 ;
    public static final int kNotDischarged            = 1 ;
    public static final int kDischarged               = 2 ;
    private int theLastReportedDischargeState;
    
    public static final int kLowBatteryNotReported    = 0 ;
    public static final int kLowBatteryReported       = 1 ;
    private int theLastReportedLowBatteryState;
    /**
     * This is a plain flag rather than one of the int report codes, so it has no "no report" value
     * of its own.
     */
    private boolean theMonitoringStartedReportedState;
 
    public static final int kBypassNoReport           = 0 ;
    public static final int kBypassEnabled            = 1 ;
    public static final int kBypassDisabled           = 2 ;
    private int theLastReportedBypassState;
    
    public static final int kTempNoReport             = 0 ;
    public static final int kTempOK                   = 1 ;
    public static final int kTempNotOK                = 2 ;
    private int theLastReportedInternalTempState;
  


    /**
     * Stays null until setMonitoringStartedText is called; initializeState does not reset it.
     */
    private String theMonitoringStartedText = null; 

    /**
        true if every entry of the array equals state
    **/
    public boolean all(boolean[] thePSState, boolean state)
    {
        // An empty array returns true for either state, so with zero power sources every "all"
        // check passes.
        for (int i=0;i<thePSState.length;i++) {
            if ( thePSState[i] != state) return false;
        }
        return true;
    }
    
    /**
        element-wise AND of two arrays, sized by the first
    **/
    public boolean[] and(boolean[] thePSState1, boolean[] thePSState2)
    {
        // The second array must be at least as long as the first, or this throws
        // ArrayIndexOutOfBoundsException; any extra entries in the second array are ignored.
        boolean theStateArrayBoolean[] = new boolean[thePSState1.length];
            
         for (int i=0;i<thePSState1.length;i++) {
            theStateArrayBoolean[i] = thePSState1[i] && thePSState2[i];     
         }

        return theStateArrayBoolean;
    }
    
    /**
        true if any entry of the array equals state
    **/
    public boolean any(boolean[] thePSState, boolean state)
    {
        // An empty array returns false for either state.
        for (int i=0;i<thePSState.length;i++) {
            if ( thePSState[i] == state) return true;
        }
        return false;
    }
    
    /**
        is PS available to load for use
    */
    public boolean[] getAvailableToPowerLoad ()
    {
        // The getters hand back the stored array itself, so a caller writing into it changes this
        // state directly.
        return theAvailableToPowerLoad;
    }    
   /**
        is PS communication established
    */
    public boolean[] getCommEstablished ()
    {
        return theCommEstablished;
    }
   /**
        is PS discharged (battery cannot charge)
    */
    public boolean[] getDischarged()
    {
        return theDischarged;
    }

    public boolean[] getHotStandby()
    {
        return theHotStandby;
    }    
    
    /**
        is PS internal temperature OK
    */
    public boolean[] getInternalTempOK ()
    {
        return theInternalTempOK;
    }

    /**
        get battery state last reported, default = kLineNoReport
    **/
    public int getLastReportedBatteryState() 
    {
        return theLastReportedBatteryState;
    }
    
    /**
        get bypass state last reported, default = kBypassNoReport
     **/
    public int getLastReportedBypassState() 
    {
        return theLastReportedBypassState;
    }

    
    /**
        get communication state last reported, default = kNothing
     **/
    public int getLastReportedCommState() 
    {
       return theLastReportedCommState;
    }

   /**
        get discharge state last reported, default = kDischargeNoReport
    **/
    public int getLastReportedDischargeState() 
    {
        return theLastReportedDischargeState;
    }
    
   /**
        get internal temperature state last reported, default = kTempNoReport
    **/
    public int getLastReportedInternalTempState() 
    {
        return  theLastReportedInternalTempState;
    }

   /**
        get low battery state last reported, default = kLowBatteryNotReported
    **/
    public int getLastReportedLowBatteryState() 
    {
        return  theLastReportedLowBatteryState;
    }
  
  
    /**
        get overload state last reported, default = kOverloadNoReport
    **/
    public int getLastReportedOverloadState() 
    {
        return theLastReportedOverloadState;
    }

    
   /**
        is PS reporting low battery condition
    */
    public boolean[] getLowBattery ()
    {
        return theLowBattery;
    }
 
  /**
        has PS been commanded to monitor yet
    */
    public boolean[] getMonitoringStarted()
    {
        return theMonitoringStarted;
    }
 
  /**
        has {MonitoringStarted} been reported
    */
    public boolean getMonitoringStartedReportedState()
    {
        return theMonitoringStartedReportedState;
    }
  
  /**
        get the actual string that reported monitoring start for substitution in a message
    */
    public String getMonitoringStartedText()
    {
        return theMonitoringStartedText;
    }
  
    /**
        is PS has net communication established
    */
    public boolean[] getNetCommEstablished ()
    {
        return theNetCommEstablished;
    }


   /**
        is PS reporting on battery condition
    */
    public boolean[] getOnBattery ()
    {
        return theOnBattery;
    }

   /**
        is PS reporting on bypass condition
    */
    public boolean[] getOnBypass ()
    {
        return theOnBypass;
    }    

   /**
        is PS reporting overload condition
    */
    public boolean[] getOverload()
    {
        return theOverload;
    } 

    /**
        is PS off
    */    
    public boolean[] getPowerSourceOff()
    {
        return thePowerSourceOff;
    }
  
    /**
        have we heard anything from the power sources
    */       
    public boolean[] getPowerSourceReported()
    {
        return thePowerSourceReported;
    }
  
   /**
        get powerSource redundancy state
    */   
    public int getSystemRedundancyState()
   {
       return theSystemRedundancyState;
   }
    
    /**
     * Plain int sum, so it wraps silently on overflow. Loads {3, 5, 0} give 8. Valid only after
     * initializeState, because theLoad is null before that.
     */
    public int getTotalLoad()
    {
        int  aTotalLoad= 0;
        for (int i=0;i<theLoad.length;i++) {
            aTotalLoad = aTotalLoad + theLoad[i];
        }    
        return aTotalLoad;
    }
    
    public int getUnitsRequiredForLoad()
    {
        return theUnitsRequiredForLoad;
    }


    /**
     * Allocates fresh arrays on every call, so all earlier per-source values are dropped. A
     * negative numPS throws NegativeArraySizeException, and zero gives empty arrays.
     */
    public void initializeState(int numPS) 
    {
        
        thePowerSourceReported = new boolean[numPS];
        theMonitoringStarted = new boolean[numPS];  
        theAvailableToPowerLoad = new boolean[numPS];
        theCommEstablished = new boolean[numPS];
        theNetCommEstablished = new boolean[numPS];
        theOnBattery = new boolean[numPS];
        theLowBattery = new boolean[numPS];
        theOverload = new boolean[numPS];
        thePowerSourceOff = new boolean[numPS];
        theHotStandby = new boolean[numPS];
        theInternalTempOK =new boolean[numPS];
        theOnBypass = new boolean[numPS];
        theDischarged = new boolean[numPS];
        theLoad = new int[numPS];
    
        // New boolean arrays already start false, so only the true defaults change anything here.
        // theMonitoringStarted and theDischarged rely on that false default alone.
        for (int i=0;i<numPS;i++) {
            //no power source has reported yet
            thePowerSourceReported[i] = false;
               //assume power sources can accept load
            theAvailableToPowerLoad[i] = true;
            
            //comm state
            theCommEstablished[i] = false;
            theNetCommEstablished[i] = false;
            //not on battery and not low battery
            theOnBattery[i] = false;
            theLowBattery[i] = false;
            //not overloaded
            theOverload[i] = false;
            //internal temperature assumed OK
            theInternalTempOK[i] = true;
            //not on bypass
            theOnBypass[i] = false;
            
            theLoad[i] = 0;
            
            thePowerSourceOff[i] = false; 
            theHotStandby[i] = false;
        }
        theUnitsRequiredForLoad = 0;
        
        //no system state has been reported yet
        theSystemRedundancyState                    = 1;          
        theLastReportedOverloadState                = kOverloadNoReport; 
        theLastReportedCommState                    = kNothing;
        theLastReportedBatteryState                 = kLineNoReport;
        theLastReportedLowBatteryState              = kLowBatteryNotReported;
        theLastReportedBypassState                  = kBypassNoReport;    
        theLastReportedInternalTempState            = kTempNoReport;
        theLastReportedDischargeState               = kDischargeNoReport;
        theMonitoringStartedReportedState           = false;
        
    } 

    /**
        element-wise negation of the array
     **/ 
    public boolean[] not(boolean[] thePSState)
    {
        // Returns a new array and leaves the input unchanged.
        boolean theStateArrayBoolean[] = new boolean[thePSState.length];
            
        for (int i=0;i<thePSState.length;i++) {
            theStateArrayBoolean[i] = !thePSState[i];
            
        }

        return theStateArrayBoolean;
    }
  
    /**
        set powerSource is available to load
    **/
    public void setAvailableToPowerLoad(int thePowerSource,boolean theValue)
    {
        theAvailableToPowerLoad[thePowerSource] = theValue;
    }     
  /**
        set powerSource has established a communication connection
    **/
    
    public void setCommEstablished(int thePowerSource,boolean theValue)
    {
        theCommEstablished[thePowerSource] = theValue;
    } 
    /**
        set powerSource is discharged (battery cannot charge)
        **/
    public void setDischarged (int thePowerSource,boolean theValue) 
    {
        theDischarged[thePowerSource] = theValue;
    }    

    /**
        set powerSource is in hot standby
    **/
    
    public void setHotStandby(int thePowerSource,boolean theValue)
    {
        theHotStandby[thePowerSource] = theValue;
    } 
    
    /**
        set powerSource has internal temperature ok
    **/
    
    public void setInternalTempOK(int thePowerSource,boolean theValue)
    {
        theInternalTempOK[thePowerSource] = theValue;
    } 
   
    /**
        set last state of battery reported, default kLineNoReport
     **/
    public void setLastReportedBatteryState(int batteryState) 
    {
        // The value is stored without checking it against the k constants.
        theLastReportedBatteryState = batteryState;
    }
    
    /**
        set last state of bypass reported, default kBypassNoReport
     **/
    public void setLastReportedBypassState(int bypassState) 
    {
        theLastReportedBypassState = bypassState;
    }

     /**
        set last state of communication reported, default kNothing
     **/
    public void setLastReportedCommState(int commState) 
    {
       theLastReportedCommState = commState;
    }

   /**
        set last state of discharge reported, default = kDischargeNoReport
    **/
    public void setLastReportedDischargeState(int dischargeState) 
    {
       theLastReportedDischargeState = dischargeState;
    }
  
   /**
        set last state of internal temp state reported, default = kTempNoReport
    **/
    public void setLastReportedInternalTempState(int state) 
    {
        theLastReportedInternalTempState = state;
    }

   /**
        set last state of low battery being reported, default = kLowBatteryNotReported
    **/
    public void setLastReportedLowBatteryState(int state) 
    {
        theLastReportedLowBatteryState = state;
    }
 
 
   /**
        set last state of overload change, default = kOverloadNoReport
    **/
    public void setLastReportedOverloadState(int state) 
    {
        theLastReportedOverloadState = state;
    }

    
   /**
        set PS reporting low battery condition
    */
    public void setLowBattery (int thePowerSource,boolean theValue)
    {
        theLowBattery[thePowerSource] = theValue;
    }
 
 
  /**
        has monitoring started
    */
    public void setMonitoringStarted(int thePowerSource,boolean theValue)
    {
        theMonitoringStarted[thePowerSource] = theValue;
    }
    
  /**
        set whether {MonitoringStarted} has been reported
    */
    public void setMonitoringStartedReportedState(boolean theValue)
    {
        theMonitoringStartedReportedState = theValue;
    }
  
  /**
        set the actual string that reported monitoring start for substitution in a message
    */
    public void setMonitoringStartedText(String theText)
    {
        theMonitoringStartedText = theText;
    }
    
    /**
        set powerSource has established a net communication connection
    **/
    
    public void setNetCommEstablished(int thePowerSource,boolean theValue)
    {
        theNetCommEstablished[thePowerSource] = theValue;
    } 
 
   /**
        set PS reporting on battery condition
    */
    public void setOnBattery (int thePowerSource,boolean theValue)
    {
        theOnBattery[thePowerSource] = theValue;
    }
 
 
  /**
        set powerSource is on bypass
    **/
    
    public void setOnBypass (int thePowerSource,boolean theValue)
    {
        theOnBypass[thePowerSource] = theValue;
    } 
    
    /**
        set overload state
    **/
    public void setOverload(int thePowerSource,boolean theValue) 
    {
        theOverload[thePowerSource] = theValue;
    }     
 
    /**
        set powerSource is off
    **/
    
    public void setPowerSourceOff (int thePowerSource,boolean theValue)
    {
        thePowerSourceOff[thePowerSource] = theValue;
    } 

    /**
        has this power source ever reported
    **/
    public void setPowerSourceReported (int thePowerSource,boolean theValue)
    {
        thePowerSourceReported[thePowerSource] = theValue;
    } 
  
    /**
        log the load that a power source reports
    **/
    
    public void setLoad(int thePowerSource,int theValue)
    {
        // The value is stored unchecked, so a negative load lowers getTotalLoad.
        theLoad[thePowerSource]= theValue;
    }
    
    /**
        set current number of power modules redundancy state
    **/    
    
    public void setSystemRedundacyState( int theValue)
    {
        // There is no range check; the default set by initializeState is 1.
        theSystemRedundancyState = theValue;
    }
    /**
        log units required to support the load
    **/        
    public void setUnitsRequiredForLoad(int theValue)
    {
       theUnitsRequiredForLoad = theValue;
    } 

  
}
