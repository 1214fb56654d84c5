/*
 * Formats a Number, taken as degrees Celsius, as text with exactly two fraction digits and a
 * degree suffix, in the given or default locale. For a locale passing the US country check, the
 * value is converted to Fahrenheit and given the Fahrenheit suffix; otherwise it keeps Celsius.
 * Input that is not a Number raises FormatterException.
 */
package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.NumberFormat;
import java.util.Locale;

public class TemperatureFormatter implements IFormatter
{

	private static final String kFahrenheitSuffix = "°F";
	private static final String kCelsiusSuffix = "°C";
	private static final int kTemperatureDecimalDigits = 2;

    public TemperatureFormatter()
    {
    }

    public String format(Object obj)
		throws FormatterException, UnsupportedLocaleException
    {
        return format(obj, Locale.getDefault());
    }

    public String format(Object obj, Locale loc)
		throws FormatterException, UnsupportedLocaleException
    {
        String formattedNumber = null;
		if(obj instanceof Number) {
			Number number = (Number)obj;
			// Read as float, so a Double loses precision before formatting.
			float floatValue = number.floatValue();

			if (loc.getCountry() == Locale.US.getCountry()) {
			    floatValue = convertCelsiusToFahrenheit(floatValue);
			}

			NumberFormat numberFormat = NumberFormat.
											    getInstance(loc);
		    // Equal minimum and maximum pad or round to two digits, so 20 prints as 20.00.
		    numberFormat.setMinimumFractionDigits(kTemperatureDecimalDigits);
		    numberFormat.setMaximumFractionDigits(kTemperatureDecimalDigits);

			StringBuffer formattedNumberBuffer = new StringBuffer(numberFormat.
															      format(floatValue));
	        // append degree Fahrenheit or degree Celsius
			if (loc.getCountry() == Locale.US.getCountry()) {
				formattedNumberBuffer.append(kFahrenheitSuffix);
			} else {
			    formattedNumberBuffer.append(kCelsiusSuffix);
			}

			formattedNumber =  formattedNumberBuffer.toString();
		} else {
			throw new FormatterException(1);
		}

		return formattedNumber;

    }

    /**
     * For example, 21.5 gives 193.5, then 38.7, then 70.7, printed as 70.70°F.
     */
    private float convertCelsiusToFahrenheit(float celsius)
    {
        // Fahrenheit = 9/5 * Celsius + 32
        float fahrenheit = ((9 * celsius ) / 5 ) + 32 ;
        return fahrenheit;
    }
}
