package com.meldevo.m11.components.Shutdowner;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.factory.ComponentFactory;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.host.directory.ExeDirectory;
import com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup.OSshutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ID;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ShutdownerletDirectory;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads every component in the "shutdownerlets" subdirectory of aPath and keeps those that expose
 * a data source. It serves two directory paths itself and forwards get and set calls to the kept
 * shutdownerlets. Construction fails unless one of them reports the OS shutdown ID.
 */
public class ShutdownerletManager implements IDataSource
{
	private static final String kShutdownerlet_Directory="shutdownerlets"; 
	private static final String kComponentName="Shutdownerlet Manager";
	//
	private ComponentFactory theShutdownerletFactory=null;
	//
	//	Initial settings
	private IPermanentStorage thePermanentStorage;
	//
	//	Components, keyed by the string form of their ComponentID
	private Hashtable theShutdownerlet_m11components=null; //should be vector?
	//	
	//	DataSource
	private Hashtable theShutdownerlet_dataSources=null;
	//

	//	DataConsumer
	private Hashtable theShutdownerlet_dataConsumers=null;
	
	/**
	 * Returned by get for ShutdownerletDirectory.kOid, for example "bin/shutdownerlets" for aPath
	 * "bin" where the separator is "/".
	 */
	private String theRelativePathShutdownerletDirectory;
	/**
	 * Returned by get for ExeDirectory.kOid, exactly as passed in.
	 */
	private String theRelativeExeDirectory;

	/**
	 * ShutdownerletManager constructor which takes more than the normal
	 * framework settings
	 * <pre>
	 * Precondition:
	 *	aPath must be a valid directory:
	 */
	public ShutdownerletManager(String aPath,String aRelativeExeDir,IPermanentStorage aPermanentStorage) throws InvalidValueException
	{
		super();
		//
		//	Set ivars
		thePermanentStorage=aPermanentStorage;
		theRelativeExeDirectory = aRelativeExeDir;
		//
		//	Create vectors
		theShutdownerletFactory=new ComponentFactory();
		theShutdownerlet_m11components=new Hashtable();			//should be vector?
		theShutdownerlet_dataSources = new Hashtable();
		theShutdownerlet_dataConsumers=new Hashtable();	
		//
		//	Set factory directory
		try
		{
			// Any exception from building or setting the directory becomes InvalidValueException,
			// so construction stops before any component is created.
			theRelativePathShutdownerletDirectory=aPath+File.separator+kShutdownerlet_Directory;
			theShutdownerletFactory.setDirectory(theRelativePathShutdownerletDirectory);
		}
		catch(Exception e)
		{
			DEBUG.Log(kComponentName,"Constructor:  bad directory",new ParameterDebugModel(aPath));
			throw new InvalidValueException("Directory not found");
		}
		//	
		//	Creates the shutdownerlets.
		create_shutdownerlets(); //checks if any component failed to create or wire
		//
		//	Start the shutdownerlets
		start_shutdownerlets(thePermanentStorage);
		//
		//	Now search for the shutdown service
		boolean success=false;
		// Scans the data sources registered during wiring, stopping at the first whose ID matches;
		// if no shutdownerlet was wired, the loop does not run and construction fails.
		Enumeration e=theShutdownerlet_dataSources.elements();
		// An exception from any shutdownerlet ends the whole search with success still false, so
		// it leads to the exception below.
		try
		{
		while (e.hasMoreElements()&&success==false)
		{
		   IDataSource aDataSource=(IDataSource)e.nextElement();
			ObjectId theId=(ObjectId)aDataSource.get(ID.kOid).getValue();
			if (theId==OSshutdown.kOid)
				success=true;
		}
		}
		catch(Exception ex)
		{
			ParameterDebugModel p=new ParameterDebugModel(aPath);
			DEBUG.Log(kComponentName,"Constructor:  error finding OS Shutdownerlet");
		}
		// This throws after the shutdownerlets have already been created and started, so it
		// stops them first.
		if(success==false)
		{
			DEBUG.Log(kComponentName,"Constructor:  OS Shutdownerlet Not Found");
			Enumeration s=theShutdownerlet_m11components.elements();
			while (s.hasMoreElements())
				((IM11Component)s.nextElement()).stop();
			throw new InvalidValueException("OS Shutdown component not found");
		}
			
		
	}
	/**
	 * Creates all components and then
	 * checks each one if any produce/consume/registers
	 * Add components to appropriate vectors
	 *
	 */
	private void create_shutdownerlets()
	{
		// Each created component must expose M11Component. Those that do not are logged and
		// skipped, and only those that wire successfully are kept, so start, suspend and resume
		// reach only shutdownerlets with a data source.
		Vector shutdownerlets=theShutdownerletFactory.createAll();
		IComponent current_component=null;
		Enumeration e=shutdownerlets.elements();
		while (e.hasMoreElements())
		{
		   current_component=(IComponent)e.nextElement();
		   IM11Component aShutdownerlet=null;
		   try
		   {
		   	aShutdownerlet=(IM11Component)current_component.getInstanceOf(M11Component.kOid);
		  	 	ComponentID tempID= aShutdownerlet.getComponentID();	
		  	 	// A repeated ComponentID string replaces the earlier entry in the table.
		  	 	if(wireShutdownerlet(aShutdownerlet))
		   		theShutdownerlet_m11components.put(tempID.toString(),aShutdownerlet);
			}
		   catch(InvalidObjectIdException iErr)
			{
			ParameterDebugModel p =new ParameterDebugModel(current_component); 
			DEBUG.Log(kComponentName,"create_shutdownerlets:  Failed to create a shutdownerlet (current_component)",p);
			}
			       	
				
		}
	}
	/**
	 * Get for this DataSource
	 * <p>The value returned is a String pathname of either the exe directory
	 * or the directory containing the shutdownerlets</>
	 *@param anObjectId only valid for ExeDirectory or ShutdownerletDirectory
	 *@return String representing the requested pathname
	 */
	public GetResult get(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException
	{
		GetResult results=new GetResult();
		// Only the two directory IDs are answered; any other ID throws InvalidObjectIdException.
		if (anObjectId.equals(ExeDirectory.kOid))
			{
			results.setValue(theRelativeExeDirectory);
			}
		else
		{
			if(anObjectId.equals(ShutdownerletDirectory.kOid))
				results.setValue(theRelativePathShutdownerletDirectory);
			else
				{
				DEBUG.Log(kComponentName,"get:  Invalid ObjectId (objectId)",new ParameterDebugModel(anObjectId));
				throw new InvalidObjectIdException();
				}
		}
		return results;
	}
	/**
	 * Get for this DataSource
	 * <p>default-0,string
	 * <p>availability-1,Availibity
	 * <p>error-2,null get_result
	 * <p>formatter-3,null get_result
	 *@param anObjectId only valid for ExeDirectory or ShutdownerletDirectory
	 *@param aType the kind of value requested
	 *@return the requested result
	 */
public GetResult get(ObjectId anObjectId,int aType)throws InvalidObjectIdException, CommunicationException 
	{
		GetResult results = new GetResult();
		// 0 returns the plain value, 1 always reports available without checking the ID, 2 and 3
		// return an error result, and anything else throws.
		switch(aType)
		{
			case 0:
				results=get(anObjectId);
				break;
			case 1:
				results.setValue(new Availability(true));
				break;
		    case  2:
				results = new GetResult();
				results.setError();
				break;
			case  3:
				results = new GetResult();
				results.setError();
				break;
			default:
				DEBUG.Log(kComponentName,"get:  Invalid ObjectId or type (objectId)",new ParameterDebugModel(anObjectId,new Integer(aType)));
				throw new InvalidObjectIdException();
		}
		return results;
	}
	public GetResult get(ObjectId id,Object parameters)throws InvalidObjectIdException,CommunicationException,InvalidValueException
	{
		throw new InvalidObjectIdException("This component does not support this method.");
	}
										 

	/**
	 * Gets values associated with an ObjectId from
	 * all component instances
	 * @param anObjectId
	 * @return Vector of ObjectId,Object pairs
	 */
	public Vector getAll(ObjectId anObjectId)
	{
		//Package into vector of VariableBindings
		ObjectId shutdownerletId=null;
		// Failures are logged per shutdownerlet and skipped, so the result can hold fewer bindings
		// than there are shutdownerlets. The order follows Hashtable enumeration.
		Vector bindings=new Vector();
		Enumeration e=theShutdownerlet_dataSources.elements();
		while (e.hasMoreElements())
		{
			try
			{
				IDataSource aDataSource=(IDataSource)e.nextElement();
				shutdownerletId=(ObjectId)aDataSource.get(ID.kOid).getValue();
				Object value=aDataSource.get(anObjectId).getValue();
				bindings.addElement(new VariableBinding(shutdownerletId, value));
			} 
			catch (Exception ee)
			{
				// If the ID lookup itself failed, shutdownerletId still holds the previous
				// shutdownerlet's ID or null.
				DEBUG.Log(kComponentName,"getAll:  cannot get shutdownerlet info (shutdownerletID, objectId)",new ParameterDebugModel(shutdownerletId,anObjectId));
			}
		}
		return bindings;
	}
	/**
	 * Call get on each shutdownerlet with type=3 formatter
	 * @param anObjectId
	 * @return Vector of ShutdownerletId,formatter
	 */
	public Vector getAllFormatters(ObjectId anObjectId)
	{
		//Package into vector of VariableBindings
		ObjectId shutdownerletId=null;
		GetResult aResult=null;
		Vector bindings=new Vector();
		Enumeration e=theShutdownerlet_dataSources.elements();
		while (e.hasMoreElements())
		{
			try
			{
				IDataSource aDataSource=(IDataSource)e.nextElement();
				shutdownerletId=(ObjectId)aDataSource.get(ID.kOid).getValue();
				// Type 3 asks each shutdownerlet for its formatter rather than its plain value.
				aResult=aDataSource.get(anObjectId,3);
				Object value=aResult.getValue();
				bindings.addElement(new VariableBinding(shutdownerletId, value));
			} 
			catch (Exception ee)
			{
				DEBUG.Log(kComponentName,"getAllFormatters:  cannot get formatter (shutdownerletID, objectId)",new ParameterDebugModel(shutdownerletId,anObjectId));
			}
		}
		return bindings;
	}
	/**
	 * Get all supported oids for this DataSource
	 * @return enumeration of supported ObjectIds, the ShutdownerletDirectory oid
	 */
	public Enumeration getSupportedOids()
	{
		Vector vector=new Vector();
		vector.addElement(ShutdownerletDirectory.kOid);
		return vector.elements();
	}
	
public void resume()
	{
	// There is no catch per component, so an unchecked exception from one shutdownerlet stops the
	// loop for the rest.
	Enumeration e=theShutdownerlet_m11components.elements();
	while (e.hasMoreElements())
		{
			IM11Component aShutdownerlet=(IM11Component)e.nextElement();
			aShutdownerlet.resume();
	
		}
}

	/**
	 * Forwards a set to the shutdownerlet whose ID is aShutdownerletId
	 *@param aShutdownerletId ID of the target shutdownerlet
	 *@param anObjectId ObjectId to set on that shutdownerlet
	 *@param aValue value to set
	 */
	public SetResult set(ObjectId aShutdownerletId, ObjectId anObjectId, Object aValue) throws InvalidValueException, CommunicationException, InvalidObjectIdException
	{
		// Looks up by the string form of the ID, matching the key used in wireShutdownerlet. An ID
		// with no entry throws InvalidObjectIdException.
		IDataSource aDataSource=(IDataSource)theShutdownerlet_dataSources.get(aShutdownerletId.toString());
		if (aDataSource==null)
			throw new InvalidObjectIdException();
		return aDataSource.set(anObjectId,aValue);
	}

	public SetResult set(ObjectId anObjectId,Object aValue) throws InvalidValueException,InvalidObjectIdException,CommunicationException
	{
		
		DEBUG.Log(kComponentName,"Set:  Inappropriate call");
		throw new InvalidObjectIdException();
		
		

	}
	/**
	 * Sets the value of  the ObjectId given to all shutdownerlets
	 * @param anOid to apply for value
	 * @param aValue to set all shutdownerlets for given ObjectId
	 */
	public void setAll(ObjectId anOid,Object aValue)
	{
		// A failure on one shutdownerlet is logged and the loop continues with the next.
		Enumeration e=theShutdownerlet_dataSources.elements();
		while (e.hasMoreElements())
		{
			try
			{
				IDataSource aDataSource=(IDataSource)e.nextElement();
				SetResult result=aDataSource.set(anOid,aValue);
				result.wasSuccessful();
			} 
			catch (Exception ee)
			{
				DEBUG.Log(kComponentName,"setAll:  cannot set value (objectId, aValue)",new ParameterDebugModel(anOid,aValue));
			}
		}
	}
	private void start_shutdownerlets(IPermanentStorage aPermanentStorage)
	{
	
	Enumeration e=theShutdownerlet_m11components.elements();
	IM11Component aShutdownerlet=null;
	while (e.hasMoreElements())
		{
		try
			{
			// init runs before start with the same storage. A ComponentFailureException from
			// either is logged, and the component stays in the table.
			aShutdownerlet=(IM11Component)e.nextElement();
			aShutdownerlet.init(aPermanentStorage);
			aShutdownerlet.start();
			} 
		catch (ComponentFailureException ee)
			{
				DEBUG.Log(kComponentName,"start_shutdownerlets:  A shutdownerlet failed to start (component)",new ParameterDebugModel(aShutdownerlet));
			}
		}
}
public void suspend()
	{
		// There is no catch per component, so an unchecked exception from one shutdownerlet stops
		// the loop for the rest.
		Enumeration e=theShutdownerlet_m11components.elements();
		while (e.hasMoreElements())
			{
				IM11Component aShutdownerlet=(IM11Component)e.nextElement();
				aShutdownerlet.suspend();
			}
	}

	/**
	 * If component qualifies, wire it to producer and consumer
	 * vectors.
	 * @param aShutdownerlet to wire
	 * @return true iff aShutdownerlet qualifies
	 *
	 */
	private boolean wireShutdownerlet(IM11Component aShutdownerlet)
	{
		boolean fSuccess=false;
		IDataSource aDataSource=null;
		IDataConsumer aDataConsumer=null;
		try
		{
			// A data source is required. A null interface or InvalidObjectIdException leaves
			// fSuccess false, so the component is dropped.
			aDataSource=(IDataSource)aShutdownerlet.getInterface(DataSource.kOid);
			if (aDataSource!=null)
			{
				ObjectId theId=(ObjectId)aDataSource.get(ID.kOid).getValue();
				// Keyed by the string form of the shutdownerlet's own ID, which
				// set(ObjectId,ObjectId,Object) later looks up. A repeated ID replaces the earlier
				// source.
				theShutdownerlet_dataSources.put(theId.toString(),aDataSource);
				fSuccess=true;	
			}
		}
		catch(InvalidObjectIdException ignore){}
		catch(Exception e)
		{
			DEBUG.Log(kComponentName,"wireShutdownerlet:  Very bad shutdownerlet (aShutdownerlet)",new ParameterDebugModel(aShutdownerlet));
		}
		// The consumer interface is optional; failing to wire it does not undo success.
		if (fSuccess)
		{
			try
			{
				aDataConsumer=(IDataConsumer)aShutdownerlet.getInterface(DataConsumer.kOid);
				if (aDataConsumer!=null)
				{
					// The consumer reads the directory paths back through this manager's get.
					aDataConsumer.setDataSource(this);
					// This table is keyed by the ComponentID object, unlike the other two, which
					// use strings.
					theShutdownerlet_dataConsumers.put(aShutdownerlet.getComponentID(),aDataConsumer);
				}
			}
			catch(InvalidObjectIdException iErr){}
			catch(Exception e)
			{
				DEBUG.Log(kComponentName,"wireShutdownerlet:  Very bad shutdownerlet (aShutdownerlet)",new ParameterDebugModel(aShutdownerlet));
			}
		}
		return fSuccess;
	}
}
