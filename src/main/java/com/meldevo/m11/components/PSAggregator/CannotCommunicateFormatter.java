package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.IFormatter;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Formats an event message by replacing the first braced placeholder in the localized text with
 * the host name.
 */
public class CannotCommunicateFormatter implements IFormatter
{
	
	private String theEventMessageId;
	
	// The message ID of the event being formatted.
	
	private String	theHostName;
	
	// The host name inserted into the message.
	
	public CannotCommunicateFormatter(String eventMessageId,String hostName)
	{
		theEventMessageId = eventMessageId;
		theHostName = hostName;
	}
	
	/**
	 * Creates a localized message for the relevant event, using the default locale.
	 * The value to be formatted is ignored.
	 * The first substitution indicator, a string enclosed in curly braces, is replaced by the host name.
	 * @param theValue is ignored.
	 * @return the formatted message.
	 */
	
	public String format(
		Object theValue)
		throws com.meldevo.m11.arch.FormatterException,
		com.meldevo.m11.arch.UnsupportedLocaleException
	{
		return format(theValue, Locale.getDefault());
	}
	
	/**
	 * Creates a localized message for the relevant event.
	 * The value to be formatted is ignored.
	 * The first substitution indicator, a string enclosed in curly braces, is replaced by the host name.
	 * @param theValue is ignored.
	 * @param theLocale is the locale to use to localize the message.
	 * @return the formatted message.
	 */
	public String format(
		Object theValue,
		Locale theLocale)
		throws com.meldevo.m11.arch.FormatterException,
		com.meldevo.m11.arch.UnsupportedLocaleException
	{
		// getBundle or getString throws MissingResourceException if the bundle or
		// theEventMessageId is absent for the locale.
		String theBracedMessage = ResourceBundle.getBundle(PSAggregator.kResourceBundleBasename, theLocale).getString(theEventMessageId);
		final char kOpenBrace = '{';
		final char kCloseBrace = '}';
		int theOpenBraceIdx = theBracedMessage.indexOf(kOpenBrace);
		// The close brace is searched from the open brace onward, so only the first {...} is
		// replaced and any later placeholders stay. For "Cannot reach {0}" and host "host-a", the
		// result is "Cannot reach host-a".
		int theCloseBraceIdx = theBracedMessage.indexOf(kCloseBrace, theOpenBraceIdx);
		StringBuffer theBuffer = new StringBuffer(theBracedMessage);
		// The text must contain a '{' followed later by a '}'; otherwise the indices are -1 or out
		// of order and replace throws StringIndexOutOfBoundsException.
		theBuffer.replace(theOpenBraceIdx,theCloseBraceIdx+1, theHostName);
		return theBuffer.toString();
	}
}
