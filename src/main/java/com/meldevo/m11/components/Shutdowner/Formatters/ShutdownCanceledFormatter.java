/*
 * Builds the localized text of a canceled host shutdown by filling the host name into the bundle's
 * Shutdown_Canceled pattern.
 */
package com.meldevo.m11.components.Shutdowner.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the text of the ShutdownCanceled event: the shutdown of the host was canceled.
 * The value to format is ignored.
 */
public class ShutdownCanceledFormatter implements IFormatter
{
	private static final String kMessageKey = "Shutdown_Canceled";

	/**
	 * Base name of the bundle, looked up anew on each call.
	 */
	private String theResourceBundle;
	private String theHostName;

	public ShutdownCanceledFormatter(String aResourceBundle, String aHostName)
	{
		theResourceBundle = aResourceBundle;
		theHostName = aHostName;
	}

	public String format(Object anObject) throws FormatterException, UnsupportedLocaleException
	{
		return format(anObject, Locale.getDefault());
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		// ResourceBundle throws MissingResourceException, an unchecked exception and not a
		// FormatterException, when the bundle or key is absent.
		String theMessage = ResourceBundle.getBundle(theResourceBundle, aLocale).getString(kMessageKey);
		// The host name fills placeholder {0}.
		return MessageFormat.format(theMessage, new Object[] { theHostName });
	}
}
