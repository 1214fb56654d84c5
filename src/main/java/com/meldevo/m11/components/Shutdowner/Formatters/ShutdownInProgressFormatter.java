/*
 * Builds the localized text of a shutdown under way by filling the host name and the delay into
 * the bundle's Shutdown_In_Progress pattern.
 */
package com.meldevo.m11.components.Shutdowner.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the text of the ShutdownInProgress event: the host shuts down after the trigger's delay,
 * in seconds. The value to format is ignored.
 */
public class ShutdownInProgressFormatter implements IFormatter
{
	private static final String kMessageKey = "Shutdown_In_Progress";

	private String theResourceBundle;
	private String theHostName;
	/**
	 * Seconds until the host shuts down; it fills placeholder {1}.
	 */
	private int theDelay;

	public ShutdownInProgressFormatter(String aResourceBundle, String aHostName, int aDelay)
	{
		theResourceBundle = aResourceBundle;
		theHostName = aHostName;
		theDelay = aDelay;
	}

	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return format(anObject, Locale.getDefault());
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		// The bundle is looked up for aLocale on each call; a missing bundle or key throws
		// MissingResourceException.
		String theMessage = ResourceBundle.getBundle(theResourceBundle, aLocale).getString(kMessageKey);
		// {0} is the host name and {1} the delay. The static MessageFormat.format formats numbers
		// in the default locale, so 1500 can come out as "1,500".
		return MessageFormat.format(theMessage, new Object[] { theHostName, Integer.valueOf(theDelay) });
	}
}
