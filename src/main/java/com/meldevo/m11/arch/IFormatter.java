package com.meldevo.m11.arch;

import java.util.Locale;

/**
 * Turns a value or an event into the text shown to the user.
 */
public interface IFormatter
{
    String format(Object anObject) throws FormatterException, UnsupportedLocaleException;

    String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException;
}
