package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;

/**
 * This Scalar partially implements the IDataObject.
 * It is a read only scalar returning a constant value,
 * so setValue() always rejects the value.
 */

public class ProductVersion implements IDataObject
{
  private IDataSourceContainer theDataSourceContainer;

  // Current product version
  private final String kProductVersionNumber = "2.1.0";


  /******************************************************************************
   *
   * Constructors
   *
   *****************************************************************************/   
  
  ProductVersion(IDataSourceContainer aDataSourceContainer)
  {
    super();
    
    theDataSourceContainer = aDataSourceContainer;
  }
  
  /******************************************************************************
   *
   * Data Object implemented methods
   *
   *****************************************************************************/
  
  public IAllowedValues getAllowedValues()
  {
    // No allowed-values constraint is provided; the formatter below is null as well.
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
   * Always the same constant and never reads from the device, so no CommunicationException arises
   * here.
   */
  public Object getValue() throws CommunicationException
  {
    return kProductVersionNumber; // Version of Omaha Component
  }

  /**
   * The setValue method throws an exception indicating
   * this value is a read only attribute
   */   
  public void setValue(Object aValue, SetResult aSetResult) 
    throws InvalidValueException, CommunicationException
  {
    // The SetResult is left untouched; the caller learns of the rejection only through this
    // exception.
    throw new InvalidValueException();
  }

}
