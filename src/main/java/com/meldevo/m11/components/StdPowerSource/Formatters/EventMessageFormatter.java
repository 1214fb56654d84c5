package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;
import com.meldevo.m11.components.StdPowerSource.PowerSourceComponent;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Returns the localized message of an event, stored in the component's bundle under the id given
 * at construction. The object argument does not affect the result.
 */
public class EventMessageFormatter implements IFormatter
{
	private String theEventMessageId;

	public EventMessageFormatter(String anEventMessageId)
	{
		theEventMessageId = anEventMessageId;
	}

	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return format(anObject, Locale.getDefault());
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		try
		{
			return ResourceBundle.getBundle(PowerSourceComponent.kResourceBundleBasename, aLocale).getString(theEventMessageId);
		}
		catch (MissingResourceException e)
		{
			throw new FormatterException(theEventMessageId);
		}
	}
}
