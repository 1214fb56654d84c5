/*
 * Receives events through update and dispatches each one by its ObjectId: handlers are scanned in
 * the order they were added, and only the first whose trigger id equals the event's id is
 * executed. getConsumedEvents reports the trigger ids of all non-null handlers, so callers can
 * learn which events this consumer reacts to. Producers are kept in a separate list through the
 * register and unregister calls.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.debug.DEBUG;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Standard Power Source Component external event handler.
 *
 */
public class ExternalEventHandler implements IEventConsumer {

	private Vector theEventProducers;
	private Vector theEventHandlers;

	//---------------------------------------------------------------------

	public ExternalEventHandler() {
		theEventProducers 	= new Vector();
		theEventHandlers	= new Vector();
		}

	//---------------------------------------------------------------------

	public void addEventHandler( IEventHandler anEventHandler ) {
		theEventHandlers.addElement( anEventHandler );
		}

	//---------------------------------------------------------------------

	private void executeEventHandler( ObjectId anId ) {

		if( theEventHandlers != null ) {
			Enumeration elements = theEventHandlers.elements();
			IEventHandler aHandler;
			boolean consumed = false;

			// Because the loop stops at the first match, a second handler with the same trigger id
			// never runs, and add order decides which one wins.
			while( elements.hasMoreElements() && !consumed) {
				aHandler = (IEventHandler)elements.nextElement();
				if( aHandler != null ) {
					if( aHandler.getTriggerObjectId().equals(anId) ) {
						aHandler.execute();
						consumed = true;
						}
					}
				}
			}
		}

	//---------------------------------------------------------------------

	public Enumeration getConsumedEvents() {

		Vector consumedEvents = new Vector();

		if( theEventHandlers != null ) {
			Enumeration elements = theEventHandlers.elements();
			IEventHandler aHandler;

			while( elements.hasMoreElements() ) {
				aHandler = (IEventHandler)elements.nextElement();
				if( aHandler != null ) {
					// Duplicate trigger ids are listed once per handler, since the Vector keeps
					// them all.
					consumedEvents.addElement(aHandler.getTriggerObjectId());
					}
				}
			}

		return consumedEvents.elements();
		}

	//---------------------------------------------------------------------

	public void registerEventProducer( IEventProducer aProducer ) {
		if( aProducer != null )
			theEventProducers.addElement( aProducer );
		}

	//---------------------------------------------------------------------

	public void unRegisterEventProducer( IEventProducer aProducer ) {
		if( aProducer != null )
			theEventProducers.removeElement( aProducer );
		}

	//---------------------------------------------------------------------

	public void update( Event myEvent ) {

		DEBUG.Trace("StdPowerSource Received Event: " + myEvent);

		// Events without an ObjectId are traced and then dropped, because no handler can match
		// them.
		if( myEvent != null ) {
			ObjectId anId = myEvent.getObjectId();

			if( anId != null ) {
				executeEventHandler( anId );
				}
			}
		}
	}
