package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a Date in the locale's medium date style, without the time of day.
 */
public class DateFormatter implements IFormatter
{
    public DateFormatter()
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
        if (!(obj instanceof Date)) {
            // Any non-Date, including null, is rejected with code 1.
            throw new FormatterException(1);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format((Date)obj);
    }
}
