package com.meldevo.m11.components.RunTimeVerifier.Formatters;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class formats an output string from the Run Time Verifier component.  The string
 * indicates that the run time was within the run time verification range.
 *
 * @see com.meldevo.m11.arch.IFormatter
 * @see com.meldevo.m11.arch.UnsupportedLocaleException
 */
public class RunTimeWithinRangeFormatter implements IFormatter, Serializable
{
  private static final String kResourceBundle   = "RunTimeVerifier";
  private static final String kSeparator        = ".";
  private static final String kNameKey          = "Run_Time_Within_Range";
  private static final String kGroupName        = "Run Time Within Range Formatter";

  private String theResourceFileLocation;
  
  public RunTimeWithinRangeFormatter(String aResourceLocation) 
  {
	  theResourceFileLocation = aResourceLocation;
  }
  
  /**
   * Returns a string for when the run time was within the range.
   * @param object showing the run time was in range
   * @return string showing the run time was in range
   */
  public String format(Object object)
  {
    Locale locale = Locale.getDefault();
    
    try
    {
      // Failures from the lookup, such as a missing bundle or key, are logged below and end in a
      // null return, so callers must handle null.
      return format(object, locale);
    }
    catch(UnsupportedLocaleException lexception)
    {
      DEBUG.Log(kGroupName, "Default locale not supported");
	
    }
    catch(Exception exception)
    {
      DEBUG.Log(kGroupName, "Unknown error", new StackTraceDebugModel(exception));
    }
    
    return null;
  }
  
  /**
   * Returns a string for when the run time was within the range.
   * @param obj showing the run time was in range
   * @param locale locale for formatting output in terms of language, formats, units, etc.
   * @return string showing the run time was in range
   */
  public String format(Object obj, Locale locale) throws UnsupportedLocaleException
  {
    // The base name is the location, a dot, then "RunTimeVerifier", so "res.text" gives
    // "res.text.RunTimeVerifier"; unmatched locales fall back by ResourceBundle rules.
    ResourceBundle rbundle =
        ResourceBundle.getBundle(theResourceFileLocation  + kSeparator + kResourceBundle, locale);
    
    // Only this key is read, so the output for a given locale is always the same string.
    return rbundle.getString(kNameKey);
  }
    
}
