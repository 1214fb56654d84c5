/*
 * Exposes the entry under key "E8" in a DataStore as a read-only Boolean fault flag. Reads are
 * gated by a stricter isCommEstablished than the "UC"-based objects: it needs the store's network
 * check and a numeric "MC" entry equal to 1. getAvailability only checks that "E8" has a reading,
 * while getValue parses it as a decimal integer and reports true only for 1.
 */
package com.meldevo.m11.components.StdPowerSource.DataObjects;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.components.StdPowerSource.DataStore;
import com.meldevo.m11.components.StdPowerSource.Formatters.IntegerFormatter;
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class ContactFault1 implements IDataObject
{
  private DataStore theDataStore;
  
  public ContactFault1(DataStore theStore)
  {
    theDataStore = theStore;
  }
  
  public IAllowedValues getAllowedValues()
  {
    return null;
  }
  
  public IAvailability getAvailability()
  {
    IAvailability theAvailability = null;
    
    // Keep the null test first; isCommEstablished calls theDataStore.isNetworkCommEstablished
    // without its own null check.
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kContactFault1 = "E8";
        
        if (theDataStore.readValue(kContactFault1) != null)
        {
          theAvailability = new Availability(true);
        }
        else
        {
          theAvailability = new Availability(false);
        }
      }
      catch (Exception ex)
      {
        // Any error while reading "E8" leaves the flag unavailable rather than propagating.
        theAvailability = new Availability(false);
      }
    }
    else
    {
      theAvailability = new Availability(false);
    }
    
    return theAvailability;
  }
  
  public IFormatter getFormatter()
  {
    return new IntegerFormatter();
  }
  
  public Object getValue() throws CommunicationException
  {
    // Starts false so that every parsed value other than 1 falls through to false without a
    // further branch.
    Boolean theValue = new Boolean(false);
    
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kContactFault1 = "E8";
        
        String reading = theDataStore.readValue(kContactFault1);
        
        if (reading != null)
        {
          // Decimal parse: "1" and "01" give true, "0" and "2" give false, and non-numeric text
          // such as "A" throws NumberFormatException, which the catch converts to
          // CommunicationException(3).
          if (Integer.valueOf(reading).intValue() == 1)
          {
            theValue = new Boolean(true);
          }
        }
        else
        {
          // Caught by the catch below, so a null reading reaches callers as code 3.
          throw new CommunicationException(1);
        }
      }
      catch (Exception ex)
      {
        DEBUG.Log("StdPowerSource", ex.toString());
        throw new CommunicationException(3);
      }
    }
    else
    {
      // A null store or a failed communication check escapes with code 1.
      throw new CommunicationException(1);
    }
    
    return theValue;
  }
  
  /**
   * Needs network comm and key "MC" parsing to 1. Non-numeric "MC" text gives false.
   */
  protected boolean isCommEstablished()
  {
    boolean isCommEstablished = false;
    
    try
    {
      // The network check runs first, so "MC" is not read at all while the network is down.
      if (theDataStore.isNetworkCommEstablished() == true)
      {
        final String kUpsUpStatusDataKey = "MC";
        String upStatus = theDataStore.readValue(kUpsUpStatusDataKey);
        
        if ((upStatus != null) && (Integer.valueOf(upStatus).intValue() == 1))
        {
          isCommEstablished = true;
        }
      }
    }
    catch (CommunicationException ex)
    {
    }
    catch (InvalidDataIdentifierException ex)
    {
    }
    catch (NumberFormatException ex)
    {
    }
    
    return isCommEstablished;
  }
  
  public void setValue(Object value, SetResult setResult) throws InvalidValueException
  {
    // Read-only: the failure flag is set before the throw so it holds even when the caller catches
    // the exception.
    setResult.setSuccessful(false);
    throw new InvalidValueException(3);
  }
}
