package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;

/**
 * Returns the text given at construction, already formatted by someone else. The object argument
 * and the locale do not affect the result.
 */
public class RawFormatter implements IFormatter
{
	private String theText;

	public RawFormatter(String aText)
	{
		theText = aText;
	}

	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return theText;
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		return theText;
	}
}
