/*
 * Contract for power source data as Hashtables: configuration and status tables come from raw
 * bytes supplied by the caller, the control table takes no input, and writes go through setDataSet
 * and setControlData.
 */
package com.meldevo.m11.components.StdPowerSource;

import java.util.Hashtable;

public interface ITransportAdapter {

	public Hashtable getConfigurationSet( byte[] aConfigFileRawData ) throws TransportCommException;
	public Hashtable getDataSet( byte[] aStatusFileRawData ) throws TransportCommException;

	public void setDataSet( Hashtable dataSet ) throws TransportCommException;
	public Hashtable getControlSet() throws TransportCommException;
	public void setControlData( String aName, Object aValue ) throws TransportCommException, SecurityException;

	public int getHostPort();
	public void setHostPort( Integer anHttpPort );
}
