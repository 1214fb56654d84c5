/*
 * Formats by looking up one fixed message key in the resource bundle named by
 * PSAggregator.kResourceBundleBasename for the requested locale, or the default locale when none
 * is given; the object argument is not used.
 */
package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.util.Locale;
import java.util.ResourceBundle;

public class EventMessageFormatter implements IFormatter
{

	/**
	 * Key looked up in the bundle on every format call.
	 */
	private String theEventMessageId = null;


	public EventMessageFormatter(String in_anEventMessageId)
	{
		theEventMessageId = in_anEventMessageId;  	
	}
	

	/**
	 * @see IFormatter#format(Object)
	 * @exception FormatterException
	 * @return String
	 */
	public String format(Object in_obj) throws FormatterException, UnsupportedLocaleException
	{
		return format( in_obj,Locale.getDefault());
	}


	/**
	 * @see IFormatter#format(Object,Locale)
	 * @exception FormatterException
	 * @return String
	 */
	public String format(Object in_obj, java.util.Locale in_Locale) throws FormatterException, UnsupportedLocaleException
	{
		// A missing bundle or key raises the unchecked MissingResourceException from
		// ResourceBundle, not FormatterException.
		return ResourceBundle.getBundle(PSAggregator.kResourceBundleBasename, in_Locale).getString( theEventMessageId );
	}
}
