/*
 * Turns a group id from FlexEventGroups into its localized display name by looking it up in the
 * OmahaEventGroups resource bundle. The id is fixed at construction, and the object passed to
 * format is not read.
 */
package com.meldevo.m11.components.Omaha.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;
import java.util.ResourceBundle;

public class EventGroupFormatter implements IFormatter {
    
    private String theGroupId;
    
    public EventGroupFormatter(String inGroupId)
    {
        theGroupId = inGroupId;
    }

    /**
     * Uses the JVM default locale current at the time of the call.
     */
    @Override
    public String format(Object inObj) throws FormatterException, UnsupportedLocaleException
    {
        return (format(inObj, Locale.getDefault()));
    }
                                  
    @Override
    public String format(Object inObj, Locale inLocale) 
            throws FormatterException, UnsupportedLocaleException
    {
        ResourceBundle bundle = null;
        String eventGroupDescription = null;        
        // Locale fallback ends at the base bundle, and getBundle throws MissingResourceException
        // when no candidate bundle exists.
        bundle = ResourceBundle.getBundle("com.meldevo.m11.components.Omaha.I18N.OmahaEventGroups", inLocale);        
        // An unknown group id raises the unchecked MissingResourceException here.
        eventGroupDescription = bundle.getString(theGroupId);
        if (eventGroupDescription == null)
                throw new FormatterException(1);                
        return(eventGroupDescription);     
    }        

}
