/*
 * Turns a fixed event-description key, such as "TempOutOfRangeProbe2", into localized text from
 * the OmahaEventDescriptions resource bundle. The key is fixed at construction, and the object
 * passed to format does not affect the result.
 */
package com.meldevo.m11.components.Omaha.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;
import java.util.ResourceBundle;

public class EventDescriptionFormatter implements IFormatter {

    private String theEventDescriptionId;
    
    public EventDescriptionFormatter(String inEventDescriptionId)
    {
        theEventDescriptionId = inEventDescriptionId;
    }

    /**
     * Delegates with Locale.getDefault(), which is read on each call rather than stored.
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
        String eventDescription = null;        
        // Falls back through less specific locales to the base bundle, and throws
        // MissingResourceException when no candidate bundle exists.
        bundle = ResourceBundle.getBundle("com.meldevo.m11.components.Omaha.I18N.OmahaEventDescriptions", inLocale);        
        // Throws the unchecked MissingResourceException if the key is missing, before the check
        // below runs.
        eventDescription = bundle.getString(theEventDescriptionId);
        if (eventDescription == null)
                throw new FormatterException(1);                
        return(eventDescription);     
    }        

}
