/*
 * Acts as a pluggable component that owns a data source adapter, reacts to system events and
 * applies default settings once per stored flag. init must run first: it stores the permanent
 * storage and builds the synchronizer and adapter that start, stop, suspend, resume and
 * getInterface depend on. When events arrive through update, updateDefaults checks a per-key
 * Boolean flag in permanent storage. If that flag is missing or false, it runs
 * DefaultValueSetThread synchronously to issue one set on the adapter's data source, then records
 * the flag as true. The model name and environmental card flag filled in by update are read back
 * through getUPSModel and isEnvironmentalCardAvailable.
 */
package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentCommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.environment.EnvironmentNoCommunicationSinceLastReboot;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.powersource.identification.ModelName;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Omaha component: provides its data source, caches the UPS model
 * name and applies the default settings once communication is up.
 **/

public class OmahaComponent implements IComponent, IM11Component, IEventConsumer
{

  private static final String kOmahaComponentName = "Omaha";
  private static final String kComponentVersion = "1.0.0";

  public static final String kDebugGroupId = "Omaha";
  
  /**
   * These three keys are used both as flag names in permanent storage under this component's ID
   * and as the identifiers DefaultValueSetThread compares to choose which set to issue.
   */
  public static final String kDefaultsSetFlag = "DefaultValuesSetFlag";
  public static final String kCommEstablishedSetFlag = "CommEstablishedSetFlag";
  public static final String kDefaultsEnvironmentSetFlag = "DefaultEnvironmentValuesSetFlag";

  public static final String kResourceBundleEventNameBasename =
    "com.meldevo.m11.components.Omaha.I18N.OmahaEventNames";

  public static final String kResourceBundleEventDescBasename = 
    "com.meldevo.m11.components.Omaha.I18N.OmahaEventDescriptions";
  
  public static final String kResourceBundleGroupNamesBasename =
    "com.meldevo.m11.components.Omaha.I18N.OmahaEventGroups";

  public static final String kResourceBundleEventActionNamesBasename =
    "com.meldevo.m11.components.Omaha.I18N.OmahaEventActions";

  /**
   * Null until init runs, and start, stop, suspend and resume dereference it, so init must come
   * first.
   */
  private M11ComponentSynchronizer theSynchronizer;
  private IPermanentStorage thePermanentStorage;
  /**
   * Created in init and returned by getInterface for both the data source and data consumer IDs;
   * its getDataSource result is what update and updateDefaults query and set.
   */
  private DataSourceAdapter theDataSource;

  /**
   * Filled by registerEventProducer, which does not check membership, so the same producer can
   * appear more than once.
   */
  private Vector theEventProducers;

  /**
   * Filled from the ModelName value when CommunicationEstablished or MonitoringStarted arrives,
   * and null until then.
   */
  private String theModelName = null;
  /**
   * Set true by either EnvironmentCommunicationEstablished or EnvironmentCommunicationLost;
   * nothing in this class sets it back to false.
   */
  private boolean theEnvironmentalCardAvailability = false;

  /**
   * Performs one default-setting request and polls its SetResult. Although it extends Thread,
   * updateDefaults calls run directly, so the work happens on the caller's thread and blocks it
   * until polling ends.
   */
  private static class DefaultValueSetThread extends Thread
  {
    private IDataSource theDataSource;
    private String theSetIdentifier;
    private final OmahaComponent omahaComponent;

    DefaultValueSetThread(OmahaComponent omahaComponent,
                          IDataSource dataSource,
                          String identifier)
    {
      this.omahaComponent = omahaComponent;
      theDataSource = dataSource;
      theSetIdentifier = identifier;
    }

    public void run()
    {
      // Allow other stuff to start, wait until the DataSource variable
      // is set in Omaha!
      
      while(theDataSource == null)
        {
          try
            {
              sleep(1000);
            }
          catch(InterruptedException ie)
            {
            }
        }
      
      if(theDataSource != null)
        {
          try
            {
              // set the requested defaults on the DS
              SetResult result = null;

              // The identifier chooses the request. The environment flag resets environment
              // defaults, and the application flag resets application defaults. The communication
              // flag registers CommunicationEstablished for logging with an Integer 0 binding.
              if(theSetIdentifier.compareTo(kDefaultsEnvironmentSetFlag) == 0)
                {
                  result = theDataSource.set(com.meldevo.m11.ds.services.omaha.ResetEnvironmentToDefaults.kOid,
                                             null);
                }
              else if(theSetIdentifier.compareTo(kDefaultsSetFlag) == 0)
                {
                  result = theDataSource.set(com.meldevo.m11.ds.services.omaha.ResetApplicationToDefaults.kOid,
                                             null);
                }
              else if(theSetIdentifier.compareTo(kCommEstablishedSetFlag) == 0)
                {
                  // Register CommunicationEstablished Events
                  VariableBinding binding = new VariableBinding(CommunicationEstablished.kOid, 
                                                                new Integer(0));

                  result = theDataSource.set(RegisterEventToLog.kOid,binding);
                }

              // Try to obtain the result
              int count = 0;
              // Checks at most kRequestRetryCount times with kRequestTimeout between checks; with
              // 3 and 1000 that is about three seconds before giving up.
              while ( ! result.isDone() && count < kRequestRetryCount)
                {
                  try
                    {
                      sleep(kRequestTimeout); // wait only for 1 secs ...
                    }
                  catch (InterruptedException ie)
                    {
                    }
                  
                  count++;
                } // try again if not done

              // An unfinished request and a finished but unsuccessful one both end only in a log
              // entry; run returns nothing, so the caller cannot tell success from failure.
              if(result.isDone())
                {
                  // determine if the result was successful
                  if(!result.wasSuccessful())
                    {
                      DEBUG.Log("Omaha", "Setting defaults failed");
                    }
                }
              else
                {
                  DEBUG.Log("Omaha","Setting defaults failed");
                }
            }
          catch(Exception e)
            {
              DEBUG.Log("Omaha", "[DefaultValueSetThread] " + e.toString());
            }
          
        }
      else
        {
          // error state
          DEBUG.Log("Omaha", "[DefaultValueSetThread] Invalid DataSource");
        }
    }
  }

  /**
   * Millisecond delay passed to sleep between result checks in DefaultValueSetThread;
   * kRequestRetryCount caps the number of checks.
   */
  protected static final int kRequestTimeout = 1000;
  protected static final int kRequestRetryCount = 3;
  
  public OmahaComponent()
  {
    super();

    DEBUG.Log(kDebugGroupId, "Omaha created");

    theSynchronizer = null;

    theDataSource = null;
    
    theEventProducers = new Vector();
  }

  public ComponentID getComponentID()
  {
    return new ComponentID(kOmahaComponentName);
  }
  
  public String getComponentName()
  {
    return kOmahaComponentName;
  }
  
  public String getComponentVersion()
  {
    return kComponentVersion;
  }

  /**
   * Builds a fresh Vector on each call, so each caller gets its own enumeration of the event IDs
   * this consumer wants delivered.
   */
  public Enumeration getConsumedEvents()
  {
    Vector consumedEvents = new Vector();

    consumedEvents.addElement(AllComponentsStarted.kOid);
    consumedEvents.addElement(MonitoringStarted.kOid);
    consumedEvents.addElement(CommunicationEstablished.kOid);
    consumedEvents.addElement(EnvironmentNoCommunicationSinceLastReboot.kOid);
    consumedEvents.addElement(EnvironmentCommunicationEstablished.kOid);
    consumedEvents.addElement(EnvironmentCommunicationLost.kOid);
    
    return consumedEvents.elements();
  }
  
  /**
   * Returns the stored Boolean for the key, or null when nothing usable is read. A non-Boolean
   * value and any read exception both yield null, which updateDefaults treats the same as false.
   */
  public Boolean getFlag(String key)
  {
    Object tempObj = null;
    Boolean result = null;

    try
      {
        tempObj = thePermanentStorage.readData(getComponentID(),key);

        if(tempObj instanceof Boolean)
          {
            result = (Boolean)tempObj;
          }
      }
    catch(Exception e)
      {
        DEBUG.Log(kDebugGroupId, "Error reading from permanent storage");

        result = null;
      }

    return result;
  }
  
  /**
   * Only the M11Component ID resolves, to this object; any other ID throws
   * InvalidObjectIdException rather than returning null.
   */
  public Object getInstanceOf(ObjectId oid) throws InvalidObjectIdException
  {
    Object result = null;

    if (oid.equals(M11Component.kOid))
      {
        result = this;
      }
    else
      {
        throw new InvalidObjectIdException();
      }

    return result;
  }

  /**
   * Unlike getInstanceOf, unknown IDs return null. Before init, the data source and data consumer
   * lookups also give null because the adapter is not yet created.
   */
  public Object getInterface(ObjectId oid)
  {
    Object result = null;

    if(oid.equals(DataSource.kOid))
      {
        result = theDataSource;
      }
    
    if(oid.equals(DataConsumer.kOid))
      {
        result = theDataSource;
      }

    if(oid.equals(EventConsumer.kOid))
      {
        result = this;
      }
    
    return result;
  }
  
  public String getUPSModel()
  {
    return theModelName;
  }

  public void init(IPermanentStorage aPermanentStorage)
  {
    thePermanentStorage = aPermanentStorage;

    // The synchronizer is created before the adapter because the adapter's constructor takes it;
    // buildObjectTree then fills the adapter's objects.
    theSynchronizer = new M11ComponentSynchronizer();
    
    theDataSource = new DataSourceAdapter(theSynchronizer, this);
    theDataSource.buildObjectTree();
  }

  public boolean isEnvironmentalCardAvailable()
  {
    return theEnvironmentalCardAvailability;
  }

  public void registerEventProducer(IEventProducer aProducer)
  {
    if( aProducer != null )
      {
        theEventProducers.addElement(aProducer);
      }
  }

  /**
   * Any other state is left as it is, so resume on a component in state 1 or 2 has no effect.
   */
  public void resume()
  {
    // suspended (3) -> running (2)
    if(theSynchronizer.getState() == 3)
      {
        theSynchronizer.setState(2);
      }
  }

  /**
   * Returns false only on StorageEntryException, after logging it; the value is written under this
   * component's ID.
   */
  public boolean setFlag(String key,
                         Boolean value)
  {
    boolean result = true;

    try
      {
        thePermanentStorage.writeData(getComponentID(),key,value);
      }
    catch(StorageEntryException e)
      {
        DEBUG.Log(kDebugGroupId, "Error writing to permanent storage: " + e.toString());
        
        result = false;
      }

    return result;
  }

  public void start()
  {
    theSynchronizer.setState(2);
  }

  public void start(ITemporaryStorage aTemporaryStorage)
  {
    start(); // Currently not using temporary storage
  }

  public void stop()
  {
    theSynchronizer.setState(1);
  }

  public void stop(ITemporaryStorage aTemporaryStorage)
  {
    stop(); // Currently not using temporary storage
  }

  public void suspend()
  {
    theSynchronizer.setState(3);
  }

  /**
   * Ignores null; removeElement drops only the first matching entry, so a producer registered
   * twice stays registered once.
   */
  public void unRegisterEventProducer(IEventProducer aProducer)
  {
    if( aProducer != null )
      {
        theEventProducers.removeElement(aProducer);
      }
  }

  /**
   * Null events, inactive events and events without an object ID are ignored.
   */
  public void update(Event anEvent)
  {
    if(anEvent != null && anEvent.isActive())
      {
        ObjectId tempOid = anEvent.getObjectId();

        if(tempOid != null)
          {
            if(tempOid.equals(AllComponentsStarted.kOid))
              {
                // Register logging of the CommunicationEstablished event
                updateDefaults(kCommEstablishedSetFlag);
              }
            else if(tempOid.equals(CommunicationEstablished.kOid) ||
                    tempOid.equals(MonitoringStarted.kOid))
              {
                // The model name read, the event list read and both default sets share one try
                // block. If either read throws, no defaults are applied for this event.
                IDataSource tempDataSource = theDataSource.getDataSource();

                // Obtain the ModelName and FlexEventList to cache off the values
                try
                  {
                    theModelName= (String)tempDataSource.get(ModelName.kOid).getValue();
                    
                    tempDataSource.get(com.meldevo.m11.ds.services.omaha.FlexEventList.kOid);

                    // Set the default values
                    updateDefaults(kDefaultsSetFlag);
                    // Application defaults run before environment defaults; each call blocks until
                    // its request finishes or its polling runs out, because the thread's run is
                    // called directly.
                    updateDefaults(kDefaultsEnvironmentSetFlag);
                  }
                catch (Exception e)
                  {
                    DEBUG.Log("Omaha","[update] " + e.toString()); // debug the exception
                  }
              }
            else if(tempOid.equals(EnvironmentCommunicationEstablished.kOid) ||
                    tempOid.equals(EnvironmentCommunicationLost.kOid))
              {
                // set the  value for environment card availability
                theEnvironmentalCardAvailability = true;
                
                IDataSource tempDataSource = theDataSource.getDataSource();
                
                try
                  {
                    tempDataSource.get(com.meldevo.m11.ds.services.omaha.FlexEventList.kOid);
                  }
                catch (Exception e)
                  {
                    DEBUG.Log("Omaha","[update] " + e.toString()); // debug the exception
                  }
              }
          }
      }
  }

  /**
   * Example: with no stored flag, getFlag returns null, the request runs and the flag becomes
   * TRUE. A later event with the same key then finds TRUE and does nothing, so each default set is
   * attempted once per stored flag.
   */
  private void updateDefaults(String key)
  {
    Boolean tempValue = getFlag(key);

    if(tempValue == null || tempValue.equals(Boolean.FALSE))
      {
        // setup the trace message
        String traceMessage = "Omaha: Setting Default Values";
        
        if(key.equals(kDefaultsEnvironmentSetFlag)) 
          {
            traceMessage = "Omaha: Setting Environmental Default Values";
          }
        
        DEBUG.Trace(traceMessage);

        DefaultValueSetThread tempThread = new DefaultValueSetThread(this,
                                                                     theDataSource.getDataSource(),
                                                                     key);
        // The flag is written after the attempt whatever its outcome, since DefaultValueSetThread
        // reports failures only to the log.
        tempThread.run();
        
        // set the flag to indicate setting values was attempted
        setFlag(key,Boolean.TRUE);
      }
  }

}
