/*
 * Reduces the hex bit field under key "7E" in a DataStore to a two-valued bypass state, as a
 * read-only data object. It reads the same key and tests the same bits 1, 2, 3 and 5 as
 * BypassReason, returning 2 exactly when BypassReason would return 1 for the same reading and 3
 * otherwise. Every read is gated by isCommEstablished on the "UC" entry, and availability only
 * checks that "7E" has a reading.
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
import com.meldevo.m11.components.StdPowerSource.IDataObject;
import com.meldevo.m11.components.StdPowerSource.InvalidDataIdentifierException;
import com.meldevo.m11.debug.DEBUG;

public class BypassState implements IDataObject
{
  /**
   * Store given to the constructor; a null store makes every read unavailable or a
   * CommunicationException(1).
   */
  private DataStore theDataStore;
  
  public BypassState(DataStore theStore)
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
    
    // theDataStore must be tested first: the && short-circuit keeps isCommEstablished from
    // dereferencing null.
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kBypassReason = "7E";
        
        if (theDataStore.readValue(kBypassReason) != null)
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
    return null;
  }
  
  public Object getValue() throws CommunicationException
  {
    // Codes returned below; any one of bits 1, 2, 3 or 5 set selects 3, and bits outside that set
    // have no effect.
    final int kNotInBypass = 2;
    final int kInBypass = 3;
    
    Integer theValue = null;
    
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kBypassReason = "7E";
        
        // Get the bypass value string representation - it's a hex value
        String reading = theDataStore.readValue(kBypassReason);
        
        // Make sure it's valid
        if (reading != null)
        {
          // Convert to an int
          int rawValue = Integer.parseInt(reading, 16);
          
          // Example: a reading "0" parses to 0, no bit is set, and the result is 2; a reading that
          // isn't valid hex throws NumberFormatException, which the catch turns into
          // CommunicationException(3).
          if ((BitField.isBitSet(rawValue, 1l) == false) &&
              (BitField.isBitSet(rawValue, 5l) == false) &&
              (BitField.isBitSet(rawValue, 2l) == false) &&
              (BitField.isBitSet(rawValue, 3l) == false))
          {
            theValue = new Integer(kNotInBypass);
          }
          else
          {
            theValue = new Integer(kInBypass);
          }
        }
        else
        {
          // Thrown inside the try, so callers receive CommunicationException(3) from the catch,
          // not this code 1.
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
      // Only this path, a null store or a failed "UC" check, reaches callers with code 1.
      throw new CommunicationException(1);
    }
    
    return theValue;
  }
  
  protected boolean isCommEstablished()
  {
    // Only the exact text "1" (case-insensitive compare) counts as established; missing keys and
    // communication errors are swallowed and give false.
    boolean isCommEstablished = false;
    
    try
    {
      final String kUpsUpStatusDataKey = "UC";
      String upStatus = theDataStore.readValue(kUpsUpStatusDataKey);
      
      if ((upStatus != null) && (upStatus.equalsIgnoreCase("1")))
      {
        isCommEstablished = true;
      }
    }
    catch (CommunicationException ex)
    {
    }
    catch (InvalidDataIdentifierException ex)
    {
    }
    
    return isCommEstablished;
  }
  
  public void setValue(Object value, SetResult setResult) throws InvalidValueException, CommunicationException
  {
    // The result flag is cleared before the throw, so even a caller that catches the exception
    // sees an unsuccessful set.
    setResult.setSuccessful(false);
    throw new InvalidValueException(3);
  }
}
