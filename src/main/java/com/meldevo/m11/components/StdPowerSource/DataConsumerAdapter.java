package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;

/**
 * Class DataConsumerAdapter.
 * Adapter for the data consumer interface that holds a handle to a
 * data source.
 */
public class DataConsumerAdapter implements IDataConsumer
{
	/**
	 * Adapter handle to a data source object.
	 */
	private	IDataSource	theDataSource	= null;
	/**
	 * Retrieves the value for the member attribute theDataSource.
	 *
	 * @return	the handle to a data source.
	 */
	public IDataSource  getDataSource()
	{
		return	theDataSource;
	}
	/**
	 * Sets the value for the member attribute theDataSource.
	 *
	 * @param	aDataSource	Handle to a data source.
	 */
	public void setDataSource(IDataSource aDataSource)
	{
		theDataSource	= aDataSource;
	}
}
