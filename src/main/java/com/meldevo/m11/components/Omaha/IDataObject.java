/*
 * Defines the value-access contract that FlexEventList implements, pairing a read that may fail
 * with a CommunicationException with a write that reports its outcome through a SetResult.
 */
package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;

public interface IDataObject
{

	IAllowedValues getAllowedValues();


	IAvailability getAvailability();


	IFormatter getFormatter();


	Object getValue() throws CommunicationException;


	void setValue( Object aNewValue, SetResult aResult ) throws InvalidValueException, CommunicationException;

}
