/*
 * Serves one read-only value through the data source interface: the address kept in permanent
 * storage under kURLIdentifier. init keeps the storage handle, and each get for
 * AAOLPCNetworkShutdownURL.kOid reads the entry afresh from that storage under this component's
 * ID. A failed read becomes an error result instead of an exception. There is no lifecycle state,
 * so start, stop, suspend and resume change nothing, and get answers whenever init has run.
 */
package com.meldevo.m11.components.AAOL;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.AAOL.AAOLPCNetworkShutdownURL;
import com.meldevo.m11.ds.services.AAOL.Group;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Product information online: answers the address that the menu links to, read from permanent
 * storage under "AAOLPCNetworkShutdownURL".
 */
public class AAOL implements IM11Component, IComponent, IDataSource
{
	private final static String kComponentName = "AAOL";
	private final static String kComponentVersion = "1.0.0";
	private final static String kURLIdentifier = "AAOLPCNetworkShutdownURL";

	/**
	 * Set only by init, and get reads through it, so init must come before the first get.
	 */
	private IPermanentStorage thePermanentStorage;

	public ComponentID getComponentID()
	{
		// The storage read in get is keyed by this ID, so the entry is looked up under "AAOL".
		return new ComponentID(kComponentName);
	}

	public String getComponentName()
	{
		return kComponentName;
	}

	public String getComponentVersion()
	{
		return kComponentVersion;
	}

	public Object getInstanceOf(ObjectId anInterfaceID) throws InvalidObjectIdException
	{
		// Only M11Component.kOid yields this object; any other id throws.
		if(anInterfaceID.equals(M11Component.kOid))
			return this;
		throw new InvalidObjectIdException();
	}

	public Object getInterface(ObjectId anInterfaceID) throws InvalidObjectIdException
	{
		if(anInterfaceID.equals(DataSource.kOid))
			return this;
		throw new InvalidObjectIdException("Interface Not Supported");
	}

	public Enumeration getSupportedOids()
	{
		Vector theVector = new Vector();
		theVector.addElement(Group.kOid);
		return theVector.elements();
	}

	public GetResult get(ObjectId objectID) throws InvalidObjectIdException, CommunicationException
	{
		// An unknown id throws, while a failed read of a known id returns an error result.
		if(!objectID.equals(AAOLPCNetworkShutdownURL.kOid))
			throw new InvalidObjectIdException(objectID.toString());
		GetResult theReturn = new GetResult();
		try
		{
			// Nothing is cached, so a changed storage entry shows up on the next get.
			theReturn.setValue(thePermanentStorage.readData(getComponentID(), kURLIdentifier));
		}
		catch(StorageEntryException theException)
		{
			theReturn.setError();
		}
		return theReturn;
	}

	public GetResult get(ObjectId objectID, int property) throws InvalidObjectIdException, CommunicationException
	{
		// The property is ignored, so asking for availability, flags or description also returns
		// the address.
		return get(objectID);
	}

	public GetResult get(ObjectId objectID, Object anObject)
		throws InvalidObjectIdException, CommunicationException, InvalidValueException
	{
		// Get with an argument is not supported; it throws for every id.
		throw new InvalidObjectIdException("This component does not support this method.");
	}

	public SetResult set(ObjectId objectID, Object value)
		throws InvalidValueException, InvalidObjectIdException, CommunicationException
	{
		// The value is read-only, so every set throws.
		throw new InvalidObjectIdException("This component does not support this method.");
	}

	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		thePermanentStorage = aStorage;
	}

	/**
	 * With no running state to switch, this and the lifecycle methods below are empty.
	 */
	public void start() throws ComponentFailureException
	{
	}

	public void start(ITemporaryStorage aStorage) throws ComponentFailureException
	{
	}

	public void stop()
	{
	}

	public void stop(ITemporaryStorage aStorage)
	{
	}

	public void suspend()
	{
	}

	public void resume()
	{
	}
}
