package com.meldevo.m11.arch;

import java.io.Serializable;
import java.util.Locale;

/**
 * Turns a value or an event into the text shown to the user. Events carry their formatter into
 * the event log's file, so a formatter is serializable.
 */
public interface IFormatter extends Serializable
{
    String format(Object anObject) throws FormatterException, UnsupportedLocaleException;

    String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException;
}
