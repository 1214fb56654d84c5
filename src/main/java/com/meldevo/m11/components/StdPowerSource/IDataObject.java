/*
 * Contract for one readable and writable value: getValue may fail with communication or validity
 * exceptions, setValue takes a SetResult alongside the value, and the remaining getters supply
 * allowed values, availability and a formatter.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.datasource.IAllowedValues;
import com.meldevo.m11.arch.datasource.IAvailability;
import com.meldevo.m11.arch.datasource.SetResult;

public interface IDataObject {

	public IAllowedValues getAllowedValues();

	public IAvailability getAvailability();

	public IFormatter getFormatter();

	public Object getValue()
		throws CommunicationException,
			   InvalidValueException;

	public void setValue(
		Object valueToSet,
		SetResult theSetResult )
		throws InvalidValueException,
			   CommunicationException;

}	//	IDataObject
