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
 * indicates that the run time was exceeded.
 * @see com.meldevo.m11.arch.IFormatter
 * @see com.meldevo.m11.arch.UnsupportedLocaleException
 */
public class RunTimeExceededFormatter implements IFormatter, Serializable
{
  private static final String kResourceBundle   = "RunTimeVerifier";
  private static final String kSeparator        = ".";
  private static final String kNameKey          = "Run_Time_Exceeded";
  private static final String kGroupName        = "Run Time Exceeded Formatter";

  private String theResourceFileLocation;
  
  public RunTimeExceededFormatter(String aResourceLocation) 
  {
	  theResourceFileLocation = aResourceLocation;
  }
  
  /**
   * Returns a string for when the run time was exceeded
   * @param object showing the run time was exceeded
   * @return string showing the run time was exceeded
   */
  public String format(Object object)
  {
    Locale locale = Locale.getDefault();
    
    try
    {
      // Any exception from the lookup, including a missing bundle or key, is logged here and the
      // method returns null instead of throwing.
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
   * Returns a string for when the run time was exceeded
   * @param obj showing the run time was exceeded
   * @param locale locale for formatting output in terms of language, formats, units, etc.
   * @return string showing the run time was exceeded
   */
  public String format(Object obj, Locale locale) throws UnsupportedLocaleException
  {
      // The base name joins the location and bundle name with a dot, so "res.text" gives
      // "res.text.RunTimeVerifier"; a locale without its own file falls back by ResourceBundle
      // rules.
      ResourceBundle rbundle =
          ResourceBundle.getBundle(theResourceFileLocation + kSeparator  + kResourceBundle, locale);
        
        // The text depends only on this key and the locale, so the same locale always yields the
        // same string.
        return rbundle.getString(kNameKey);
  }


}
