package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * The message of an ambient temperature or humidity event, with the number of the probe that
 * raised it put in its {0}.
 */
public class AmbientTemperatureHumidityMessageFormatter extends EventMessageFormatter
{
	private int theProbeNumber;

	public AmbientTemperatureHumidityMessageFormatter(String anEventMessageId, int aProbeNumber)
	{
		super(anEventMessageId);
		theProbeNumber = aProbeNumber;
	}

	public String format(Object anObject, Locale aLocale) throws FormatterException, UnsupportedLocaleException
	{
		return new MessageFormat(super.format(anObject, aLocale), aLocale).format(new Object[] { Integer.valueOf(theProbeNumber) });
	}
}
