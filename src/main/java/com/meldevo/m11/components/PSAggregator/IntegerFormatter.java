/*
 * Turns a numeric value into its decimal digits with Long.toString, so the locale never changes
 * the text.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;

/**
 * Formats a Number as a whole number, without grouping, e.g. 3052 gives "3052".
 */
public class IntegerFormatter implements IFormatter
{
	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return format(anObject, Locale.getDefault());
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		// Null or any non-Number is refused with code 1.
		if (!(anObject instanceof Number))
			throw new FormatterException(1);
		// longValue drops any fraction toward zero, so a Double 3.9 gives "3" and -3.9 gives "-3".
		return Long.toString(((Number)anObject).longValue());
	}
}
