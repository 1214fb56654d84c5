/*
 * Reads the status string under key "04" in a DataStore and returns the single character at index
 * 6 parsed as an Integer. Every read is gated by isCommEstablished on the "UC" entry.
 * getAvailability only checks that the status exists, while getValue slices and parses it. Slicing
 * and parsing errors both end as CommunicationException(3).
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

public class CurrentRedundancy implements IDataObject
{
  /**
   * End is exclusive, so the field is one character, at index 6.
   */
  private static final int kFaultToleranceFieldStart = 6;
  private static final int kFaultToleranceFieldEnd = 7;
  
  private DataStore theDataStore;
  
  public CurrentRedundancy(DataStore theStore)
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
    
    // Keep theDataStore's null test first; isCommEstablished dereferences it unguarded.
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kUpsStatusDataKey = "04";
        
        if (theDataStore.readValue(kUpsStatusDataKey) != null)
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
        // Failure to read the status string yields unavailable rather than an exception.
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
    Integer theValue = null;
    
    if ((theDataStore != null) && (isCommEstablished() == true))
    {
      try
      {
        final String kUpsStatusDataKey = "04";
        String status;
        
        status = theDataStore.readValue(kUpsStatusDataKey);
        if (status != null)
        {
          try
          {
            String field;
            // Example: a status whose seventh character is "2" yields the Integer 2. A status of
            // fewer than 7 characters throws StringIndexOutOfBoundsException, which the outer
            // catch turns into code 3.
            field = status.substring(kFaultToleranceFieldStart, kFaultToleranceFieldEnd);
            // Only the digits 0 to 9 parse; a letter or sign character throws
            // NumberFormatException.
            theValue = Integer.valueOf(field);
          }
          catch (NumberFormatException ex)
          {
            DEBUG.Log("StdPowerSource", ex.toString());
            // This code 1 is thrown within the outer try, so callers receive
            // CommunicationException(3) after a second log entry.
            throw new CommunicationException(1);
          }
        }
        else
        {
          // The outer catch rewraps this as well, so a missing status surfaces as code 3.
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
      // Code 1 leaves the method only for a null store or a failed "UC" check.
      throw new CommunicationException(1);
    }
    
    return theValue;
  }
  
  protected boolean isCommEstablished()
  {
    boolean isCommEstablished = false;
    
    try
    {
      final String kUpsUpStatusDataKey = "UC";
      String upStatus = theDataStore.readValue(kUpsUpStatusDataKey);
      
      // Requires the exact text "1" ignoring case; communication errors and unknown keys are
      // swallowed and give false.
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
    // The set is always refused, and the result is flagged unsuccessful before the throw.
    setResult.setSuccessful(false);
    throw new InvalidValueException(3);
  }
}
