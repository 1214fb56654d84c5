package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;

/**
 * Formats any value as its own text (toString), e.g. a list of devices as "[a, b]".
 */
public class StringFormatter implements IFormatter
{
	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return format(anObject, Locale.getDefault());
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		// A null value has no text and is rejected with code 1.
		if (anObject == null)
			throw new FormatterException(1);
		return anObject.toString();
	}
}
