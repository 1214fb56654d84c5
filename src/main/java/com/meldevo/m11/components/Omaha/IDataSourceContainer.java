package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.datasource.IDataSource;

/**
 * Holds the data source that the Omaha data objects read and set other components' values
 * through.
 */
public interface IDataSourceContainer
{

	/**
	 * May be null until the data source has been given.
	 */
	IDataSource getDataSource();

}
