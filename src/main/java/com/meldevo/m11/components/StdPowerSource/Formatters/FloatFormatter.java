package com.meldevo.m11.components.StdPowerSource.Formatters;

import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * This formatter is generic. It takes a Number (or subclass) and
 * formats it as a floating point number, with whatever number of
 * decimal digits is desired.
 */
public class FloatFormatter implements IFormatter
{
    private int theNumberOfDecimalDigits;

    public FloatFormatter(int numDigits)
    {
        theNumberOfDecimalDigits = numDigits;
    }

    public String format(Object obj)
        throws FormatterException, UnsupportedLocaleException
    {
        return format(obj, Locale.getDefault());
    }

    public String format(Object obj, Locale locale)
        throws FormatterException, UnsupportedLocaleException
    {
        String formattedNumber = null;
		if(obj instanceof Number) {
			Number number = (Number)obj;
			double value = number.doubleValue();

			// A new instance per call, since NumberFormat is not thread-safe.
			NumberFormat numberFormat = NumberFormat.
											    getInstance(locale);
		    // Equal minimum and maximum give exactly this many fraction digits: with 2, 3.14159
		    // becomes "3.14" and 3 becomes "3.00".
		    numberFormat.setMinimumFractionDigits(theNumberOfDecimalDigits);
		    numberFormat.setMaximumFractionDigits(theNumberOfDecimalDigits);

			formattedNumber =  numberFormat.format(value);
		} else {
			// Any non-Number, including null, is rejected with code 1.
			throw new FormatterException(1);
		}

		return formattedNumber;
    }

}
