package com.meldevo.m11.components.Omaha;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.ObjectIdTree;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.services.omaha.Group;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The data source adapter for the Omaha component.
 * Maps the supported object ids to their data objects.
 *
 */
public class DataSourceAdapter implements IDataSource, IDataConsumer, IDataSourceContainer {

    // The synchronizer for this component.
	private M11ComponentSynchronizer theSynchronizer;

    // The attached data source.
	private IDataSource theDataSource;

    // The list of supported object ids.
	private ObjectIdTree theSupportedObjects;

	private OmahaComponent theOmahaComponent;

	/**
	 * Starts with no data source and an empty oid tree; get and set can only reach objects added
	 * later by buildObjectTree.
	 */
	DataSourceAdapter(M11ComponentSynchronizer synchronizer, OmahaComponent omahaComponent ) {
		super();
		theSynchronizer = synchronizer;
		theDataSource = null;

		theSupportedObjects = new ObjectIdTree();

		theOmahaComponent = omahaComponent;

	}


    /**
     * Registers the data objects of this component under their object ids.
     */
	public void buildObjectTree() {

		// Each object is keyed by the kOid of its same-named class in the services package. The
		// product version and reset objects receive this adapter, and the flex event list receives
		// the component.
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.ProductVersion.kOid, new ProductVersion(this) );
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.FlexEventList.kOid, new FlexEventList(theOmahaComponent) );
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.FlexEventGroupList.kOid, new FlexEventGroupList() );
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.FlexEventActionList.kOid, new FlexEventActionList() );
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.ResetApplicationToDefaults.kOid, new ResetApplicationToDefaults( this) );
		theSupportedObjects.addNode( com.meldevo.m11.ds.services.omaha.ResetEnvironmentToDefaults.kOid, new ResetEnvironmentToDefaults( this) );

	}


	/**
	 * If healthy returns the value of the requested data object. Returns an
	 * error result if the value can not be read. Throws invalid oid exception
	 * if the oid is invalid. Throws communication exception if not in an healthy state.
	 */
	public synchronized GetResult get(ObjectId oid) throws InvalidObjectIdException, CommunicationException {
		DEBUG.Break();
		GetResult result = new GetResult();

        // state 2: healthy
        if (theSynchronizer.getState() == 2) {

        	IDataObject dataObject = ((IDataObject)theSupportedObjects.findNode(oid));

            if (dataObject == null) {
                throw new InvalidObjectIdException();
            } else {

	         	try {
					// A communication failure inside the data object becomes an error result,
					// whereas an unhealthy synchronizer throws instead.
					result.setValue(dataObject.getValue());
				} catch (CommunicationException e2) {
					result.setError();
				}
                return result;
            }

		// end if healthy check.
        } else {
            throw new CommunicationException();
        }
	}
	/**
	 * Same as get(oid), but returns the one aspect of the data object chosen by field.
	 */
	public synchronized GetResult get(ObjectId oid, int field) throws InvalidObjectIdException, CommunicationException {

		GetResult result = new GetResult();

        // state 2: healthy
        if (theSynchronizer.getState() == 2) {

        	IDataObject dataObject = ((IDataObject)theSupportedObjects.findNode(oid));

            if (dataObject == null) {
                throw new InvalidObjectIdException();
            } else {

            	try {

                	Object value = null;

	            	// field: 0 value, 1 availability, 2 allowed values, 3 formatter
	            	switch (field)
	            	{
	            	case 0:
	            		value = dataObject.getValue();
	            		break;
	            	case 1:
	            		value = dataObject.getAvailability();
	            		break;
	            	case 2:
	            		value = dataObject.getAllowedValues();
	            		break;
	            	case 3:
	            		value = dataObject.getFormatter();
	            		break;
	             	default:
	             		result.setError();
	             		break;
	             	}

	     			// For fields 2 and 3, the flex event lists here return null, so the value set
	     			// is null.
	     			result.setValue(value);

				} catch (CommunicationException e2) {
					result.setError();
				}
                return result;
            }

		// end if healthy check.
        } else {
            throw new CommunicationException();
        }
	}

	/**
	 * Not synchronized and not state-checked: it touches no fields and always throws, whatever the
	 * oid.
	 */
	public GetResult get(ObjectId oid, Object param)
		throws InvalidObjectIdException, CommunicationException, InvalidValueException {

		throw new InvalidObjectIdException( "This component does not support this method.");
	}

    /**
	 * @see IDataConsumer#getDataSource()
	 */
	public synchronized IDataSource getDataSource() {
		return theDataSource;
	}

    /**
	 * @see IDataSource#getSupportedOids()
	 */
	public synchronized Enumeration getSupportedOids() {
		// Reports only the group oid, not each oid registered in the tree.
		Vector list = new Vector();
		list.addElement(Group.kOid);
		return list.elements();

    }

    /**
     * If healthy calls set on the requested data object. Returns unsuccessful
     * set result if any problems. Throws invalid oid exception if the oid is invalid.
     * Throws communication exception if not in an healthy state.
     */
	public synchronized SetResult set(ObjectId oid, Object value)
		throws InvalidValueException, InvalidObjectIdException, CommunicationException
	{
		SetResult result = new SetResult();

        // state 2: healthy
        if (theSynchronizer.getState() == 2) {

        	IDataObject dataObject = ((IDataObject)theSupportedObjects.findNode(oid));

            if (dataObject == null) {
                throw new InvalidObjectIdException();
            } else {
                try {
					// The data object fills in the result itself. An InvalidValueException, such
					// as the read-only code 3 of the flex event lists, is not caught and reaches
					// the caller.
					dataObject.setValue(value, result);
				} catch (CommunicationException e1) {
					result.setSuccessful(false);
				}
                return result;
            }
            // end find dataObject

		// end if healthy check.
        } else {
            throw new CommunicationException();
        }
	}
    /**
	 * @see IDataConsumer#setDataSource(IDataSource)
	 */
	public synchronized void setDataSource(IDataSource dataSource) {
		theDataSource = dataSource;
	}

}
