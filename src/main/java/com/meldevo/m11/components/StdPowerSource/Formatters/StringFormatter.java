/*
 * Formats any non-null object with its toString. The one-argument form passes the default locale
 * to the two-argument form, which ignores it.
 */
package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;

/**
 * Shows a text value as it is; the locale does not change it.
 */
public class StringFormatter implements IFormatter
{
    public StringFormatter()
    {
    }

    public String format(Object obj)
        throws FormatterException, UnsupportedLocaleException
    {
        return format(obj, Locale.getDefault());
    }

    public String format(Object obj, Locale locale)
        throws FormatterException, UnsupportedLocaleException
    {
        // A null is rejected with FormatterException code 1, the same code DateFormatter and
        // IntegerFormatter use, rather than being shown as the text "null".
        if (obj == null) {
            throw new FormatterException(1);
        }
        return obj.toString();
    }
}
