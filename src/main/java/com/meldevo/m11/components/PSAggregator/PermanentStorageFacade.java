package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;

/*
 * The PermanentStorageFacade is a layer between the Permanent Storage
 *   of the AggregatorComponent and the PermanentStorage seen by the
 *   Power Source Instances.  (Ensure that the Power Source Instance's
 *   PermStore data does not conflict with the Aggregator's.)
 *   
 *   Also, when a given instance asks for data that's not there, it will
 *   look in the "master" store.  This way, if the aggregate wants to
 *   set certain parameters THE SAME FOR ALL POWER SOURCE INSTANCES,
 *   it can set it at the aggregate level, and each PS will have the same copy.
 */

public class PermanentStorageFacade implements IPermanentStorage {
	/**
	 * Instance-level entries are stored under "<instanceId>.<key>" in the shared store.
	 */
	private IPermanentStorage theRealPermanentStorage;
	private String theInstanceId;

	public PermanentStorageFacade( IPermanentStorage aRealPermanentStorage, String aInstanceId ) {
		theRealPermanentStorage = aRealPermanentStorage;
		theInstanceId = aInstanceId;
	}
	
	
	/**
	 * Reads try the instance key first, then the plain aggregate key. For example, instance 2
	 * reading "X" tries "2.X", then "X". A miss on both throws from the second read.
	 */
	public Object readData( ComponentID aComponentId, String aStorageKey) throws StorageEntryException {
		try {
			return theRealPermanentStorage.readData( aComponentId, new StringBuffer(String.valueOf(theInstanceId)).append(".").append(aStorageKey).toString() );
		} catch (StorageEntryException e) {
			// Try the aggregate level permanent storage
			return theRealPermanentStorage.readData( aComponentId, aStorageKey );
		}
	}

	/**
	 * Only the instance-level entry is ever removed. A miss there succeeds if the aggregate key
	 * exists and throws otherwise.
	 */
	public void removeData( ComponentID aComponentId, String aStorageKey) throws StorageEntryException {
		try {
			theRealPermanentStorage.removeData( aComponentId, new StringBuffer(String.valueOf(theInstanceId)).append(".").append(aStorageKey).toString() );
		} catch (StorageEntryException e) {
			// If the data wasn't there, only check the aggregate level (throws if missing there too);
			// aggregate level data is not removed
			theRealPermanentStorage.readData( aComponentId, aStorageKey );
		}
	}

	/**
	 * Writes always go to the prefixed key, so an instance never overwrites aggregate-level
	 * values.
	 */
	public void writeData(ComponentID aComponentId, String aStorageKey, Object aTheData) throws StorageEntryException {
		theRealPermanentStorage.writeData( aComponentId, new StringBuffer(String.valueOf(theInstanceId)).append(".").append(aStorageKey).toString(), aTheData );
	}

}
