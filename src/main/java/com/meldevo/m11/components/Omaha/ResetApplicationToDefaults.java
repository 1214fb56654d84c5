package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryChargeInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryDischarged;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.LowBattery;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorOk;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassDisabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassEnabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CannotCommunicate;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.InvalidVersion;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.ParallelSilconNotSupported;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanFailure;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityRegained;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleOk;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyRegained;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartBoostEnabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartTrimEnabled;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeExceeded;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeWithinRange;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownCanceled;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnOffInitiated;
import com.meldevo.m11.ds.powersource.control.TurnOffPowerSourceOnShutdown;
import com.meldevo.m11.ds.powersource.identification.ModelName;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AddRule;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RuleObject;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.runtimeVerificationGroup.VerificationFrequency;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This Scalar partially implements the IDataObject.
 * Setting it applies the application default values
 * (shutdown, run time verifier, event logging, notifier
 * and turn off settings); getValue() is not used.
 */

public class ResetApplicationToDefaults implements IDataObject
{
  /**
   * Every default step fetches its data source from this container on each call. setValue runs the
   * steps in a fixed order and reports success only when no step logged a failure. Exceptions
   * inside each step's try block are logged there, not rethrown, and the step returns false.
   */
  private IDataSourceContainer theDataSourceContainer;

  /******************************************************************************
   *
   * Constructors
   *
   *****************************************************************************/   
  
  ResetApplicationToDefaults(IDataSourceContainer aDataSourceContainer)
  {
    super();

    theDataSourceContainer = aDataSourceContainer;
  }

  /******************************************************************************
   *
   * Private methods
   *
   *****************************************************************************/

  private boolean enableLoggingForAllEvents()
  {
    try
      {
        IDataSource aDataSource;
        Object tempObject;
        Hashtable tempTable;
        
        // Obtain the Datasource to send the Omaha Flex events
        aDataSource = theDataSourceContainer.getDataSource();

        // If FlexEventList does not hold a Hashtable, the loop is skipped, but the fixed
        // registrations below still run.
        tempObject = aDataSource.get(com.meldevo.m11.ds.services.omaha.FlexEventList.kOid).getValue();
        
        // Enable the logging of all events
        if(tempObject instanceof Hashtable)
          {
            tempTable =(Hashtable) tempObject;
            Enumeration keys = tempTable.keys();

            Object tempKey;
            ObjectId tempID;
            IFlexEventDescriptor tempFlexEvent;
            
            while(keys.hasMoreElements())
              {
                // Get the Key for the Hashtable to get the IFlexEventDescriptor Object
                tempKey = keys.nextElement();
                // Each value must be an IFlexEventDescriptor. Any other type throws
                // ClassCastException, which skips the remaining registrations, including the fixed
                // ones below, and is logged.
                tempFlexEvent =(IFlexEventDescriptor) tempTable.get(tempKey);

                tempID = tempFlexEvent.getObjectId();

                // create variable binding and set to DS
                VariableBinding tempBinding1 = new VariableBinding(tempID,
                                                                   new Integer(0));
                
                // The returned SetResult is neither awaited nor checked, so a failed registration
                // goes unreported.
                aDataSource.set(RegisterEventToLog.kOid, tempBinding1);
              }
          }
        
        // Register LowBattery Events
        VariableBinding tempBinding2 = new VariableBinding(LowBattery.kOid,
                                                           new Integer(0));
        
        // These events are registered explicitly, on top of those found in FlexEventList. An event
        // present in both is simply sent for registration twice.
        aDataSource.set(RegisterEventToLog.kOid,tempBinding2);     

        // Register ShutdownStarting Events
        VariableBinding tempBinding3 = new VariableBinding(ShutdownStarting.kOid,
                                                           new Integer(0));
        
        aDataSource.set(RegisterEventToLog.kOid,tempBinding3);     
        
        // Register InvalidVersion Events
        VariableBinding tempBinding4 = new VariableBinding(InvalidVersion.kOid, 
                                                           new Integer(0));
        
        aDataSource.set(RegisterEventToLog.kOid,tempBinding4);
        
        // Register MonitoringStarted Events
        VariableBinding tempBinding5 = new VariableBinding(MonitoringStarted.kOid, 
                                                           new Integer(0));
        
        aDataSource.set(RegisterEventToLog.kOid,tempBinding5);
        
        // Register CannotCommunicate Events
        VariableBinding tempBinding6 = new VariableBinding(CannotCommunicate.kOid, 
                                                           new Integer(0));
        
        aDataSource.set(RegisterEventToLog.kOid,tempBinding6);
        
        // Register ParallelSilconNotSupported Events
        VariableBinding tempBinding7 = new VariableBinding(ParallelSilconNotSupported.kOid, 
                                                           new Integer(0));
        
        aDataSource.set(RegisterEventToLog.kOid,tempBinding7);
      }
    catch (Exception e)
      {
        DEBUG.Log("Omaha","[enableLogginForAllEvents] " + e.toString()); // debug the exception
        return false;
      }
    return true;
  }

  
  
  
  /******************************************************************************
   *
   * Data Object implemented methods
   *
   *****************************************************************************/

  
  public IAllowedValues getAllowedValues()
  {
    return null;
  }

  public IAvailability getAvailability()
  {
    return new Availability(true);
  }

  public IFormatter getFormatter()
  {
    return null;
  }

  /**
   * Always null; this object exists only to be set.
   */
  public Object getValue() throws CommunicationException
  {
    // Not Used
    return null;
  }

  /**
   * Matched as case-sensitive substrings anywhere in the model name by setTurnOffDefaults.
   */
  private static final String kSmartUPSDP300ModelType="DP3";
  private static final String kSmartUPSDPClusterModelType="DP-CLUSTER";

  /**
   * Adds one broadcast rule per event pair. The first exception stops the remaining rules, while
   * rules already added stay in place, and false is returned.
   */
  private boolean setNotifierDefaults()
  {
    IDataSource aDataSource;
    RuleObject tempRule;
    
    // This call is outside the try, so an exception from it propagates to setValue instead of
    // being logged here.
    aDataSource = theDataSourceContainer.getDataSource();
    
    try
      {
        // Create and Set a tempRule for PF/PR
        tempRule = new RuleObject(PowerRestored.kOid, PowerFailed.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for ITE/ITR
        tempRule = new RuleObject(InternalTemperatureExceeded.kOid, InternalTemperatureInRange.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for BCR/BD
        tempRule = new RuleObject(BatteryChargeInRange.kOid, BatteryDischarged.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for PR/SBE
        tempRule = new RuleObject(PowerRestored.kOid, SmartBoostEnabled.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for PR/STE
        tempRule = new RuleObject(PowerRestored.kOid, SmartTrimEnabled.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for OS/O
        tempRule = new RuleObject(OverloadSolved.kOid, Overload.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for BD/BE
        tempRule = new RuleObject(BypassDisabled.kOid, BypassEnabled.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for BCF/BCO
        tempRule = new RuleObject(BypassContactorFailed.kOid, BypassContactorOk.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for FF/FN
        tempRule = new RuleObject(FanFailure.kOid, FanNormal.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for MRR/MRL
        tempRule = new RuleObject(MinimumRedundancyRegained.kOid, MinimumRedundancyLost.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for MLCR/MLCL
        tempRule = new RuleObject( MinimumLoadCapabilityRegained.kOid, MinimumLoadCapabilityLost.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for PMO/PMF
        tempRule = new RuleObject( PowerModuleOk.kOid, PowerModuleFailed.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for RTWR/RTE
        tempRule = new RuleObject( RunTimeWithinRange.kOid, RunTimeExceeded.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);

        // Create and Set a tempRule for SC/SS
        tempRule = new RuleObject( ShutdownCanceled.kOid, ShutdownStarting.kOid);
        
        aDataSource.set(AddRule.kOid,tempRule);
      }
    catch (Exception e)
      {
        DEBUG.Log("Omaha","[enableLogginForAllEvents] " + e.toString()); // debug the exception
        return false;
      }
    return true;
  }

  /**
   * Writes a verification frequency of 300 as an Integer. A failure is logged and returns false.
   */
  private boolean setRunTimeVerifierDefaults()
  {
    int tempFrequency = 300;
    
    try
      {
        IDataSource aDataSource;
        
        // Obtain the Datasource to send the Omaha Flex events
        aDataSource = theDataSourceContainer.getDataSource();
        
        aDataSource.set(VerificationFrequency.kOid, new Integer(tempFrequency));
      }
    catch (Exception e)
      {
        DEBUG.Log("Omaha","[setRunTimeVerifierDefaults] " + e.toString()); // debug the exception
        return false;
      }
    return true;
  }

  /**
   * Both triggers use a checkpoint interval of 0. Each result is checked separately, so a failure
   * on the first trigger still lets the second be attempted. An exception is logged and returns
   * false.
   */
  private boolean setShutdownDefaults()
  {
    try
      {
        int tempCheckpointInterval = 0;
        int tempCancelInterval = 300;
        
        IDataSource aDataSource;
        
        aDataSource = theDataSourceContainer.getDataSource();

        // Register the PowerSourceTurnOffInitiated Event in ShutdownTrigger
        VariableBinding tempBinding1 = new VariableBinding(PowerSourceTurnOffInitiated.kOid, new Integer(tempCheckpointInterval));
        SetResult tempResult = aDataSource.set(AddShutdownTrigger.kOid, tempBinding1);
        if(!tempResult.wasSuccessful())
          {
            DEBUG.Log("Omaha", "Unable to add ShutdownTrigger for PowerSourceTurnOffInitiated Event");
          }
        
        // Register the LowBattery Event in ShutdownTrigger
        VariableBinding tempBinding2 = new VariableBinding(LowBattery.kOid, new Integer(tempCheckpointInterval));
        tempResult = aDataSource.set(AddShutdownTrigger.kOid, tempBinding2);
        if(!tempResult.wasSuccessful())
          {
            DEBUG.Log("Omaha", "Unable to add ShutdownTrigger for LowBattery Event");
          }
      }
    catch(Exception e)
      {
        DEBUG.Log("Omaha","[setShutdownDefaults] " + e.toString()); // debug the exception
        return false;
      }
    return true;
  }

  /**
   * Chooses the turn-off setting from the model name. For example, a name containing "DP-CLUSTER"
   * gives false, and a name containing neither marker gives true. Returns false when it failed.
   */
  private boolean setTurnOffDefaults()
  {
    IDataSource aDataSource;

    // This call is outside the try, so an exception from it propagates to setValue.
    aDataSource = theDataSourceContainer.getDataSource();

    try
      {
        String modelName;

        // A null or non-String model name throws; the exception is logged below and the turn-off
        // setting is left unchanged.
        modelName = (String) aDataSource.get(ModelName.kOid).getValue();

        if(modelName.indexOf(kSmartUPSDP300ModelType) >= 0 ||
           modelName.indexOf(kSmartUPSDPClusterModelType) >= 0)
          {
            // Don't turn off on shutdown
            aDataSource.set(TurnOffPowerSourceOnShutdown.kOid, new Boolean(false));
          }
        else
          {
            // Shut off on shutdown
            aDataSource.set(TurnOffPowerSourceOnShutdown.kOid, new Boolean(true));
          }
      }
    catch (Exception e)
      {
        DEBUG.Log("Omaha","[setTurnOffDefaults] " + e.toString()); // debug the exception
        return false;
      }
    return true;
  }

  /**
   * Applies all application defaults and marks the given SetResult as successful when no step
   * failed.
   */
  public void setValue(Object aValue,
                       SetResult aResult) throws InvalidValueException,
                                                 CommunicationException
  {
     // Set the ShutdownGroup default values
     boolean tempSuccessful = setShutdownDefaults();
     
    // Set the RunTimeVerifierGroup default values
    tempSuccessful &= setRunTimeVerifierDefaults();
    
    // Enable Logging for all events    
    tempSuccessful &= enableLoggingForAllEvents();

    // Set the NotifierGroup default values
     tempSuccessful &= setNotifierDefaults();

    // Set the TurnOffOnShut Default values
    tempSuccessful &= setTurnOffDefaults();

    // Send the response back: positive only when every step succeeded
    aResult.setSuccessful(tempSuccessful);
  }
}
