package com.meldevo.m11.components.StdPowerSource.DataObjects;

/**
 * Tests single bits of the card's register readings.
 */
public class BitField
{
	/**
	 * @return true when bit aPosition (0 is the lowest) of aValue is set
	 */
	public static boolean isBitSet(long aValue, long aPosition)
	{
		return (aValue & (1L << aPosition)) != 0;
	}
}
