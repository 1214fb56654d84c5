package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats a Number as a whole number, and a Boolean as 1 (true) or 0 (false), the way the card
 * reports its flags.
 */
public class IntegerFormatter implements IFormatter
{
    public IntegerFormatter()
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
        if (obj instanceof Boolean) {
            return ((Boolean)obj).booleanValue() ? "1" : "0";
        }
        if (!(obj instanceof Number)) {
            // Any other object, including null, is rejected with code 1.
            throw new FormatterException(1);
        }
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(locale);
        return numberFormat.format(((Number)obj).longValue());
    }
}
