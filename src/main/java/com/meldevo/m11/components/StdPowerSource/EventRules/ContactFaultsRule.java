/*
 * Tracks four contacts. Each pass reads a Boolean fault flag per contact from the data source. A
 * contact whose state differs from the event last recorded for it gets that recorded event
 * deactivated and the matching fault or normal flex event activated. execute runs the same pattern
 * for each contact, with isContactFaultPresent doing the read and generateEvent doing the posting.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.EventMessageFormatter;
import com.meldevo.m11.components.StdPowerSource.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.environment.contacts.ContactFault1;
import com.meldevo.m11.ds.environment.contacts.ContactFault2;
import com.meldevo.m11.ds.environment.contacts.ContactFault3;
import com.meldevo.m11.ds.environment.contacts.ContactFault4;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal1;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal2;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal3;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactNormal4;

/**
 * Provides methods for checking states of connected contact faults and generating proper events.
 *
 */
public class ContactFaultsRule implements IEventRule
{
    /**
     * Message keys passed to EventMessageFormatter, one fault key and one normal key per contact.
     */
    private static final String kContactFault1FlexEvent    = "ContactFault1FlexEvent";
    private static final String kContactFault2FlexEvent    = "ContactFault2FlexEvent";
    private static final String kContactFault3FlexEvent    = "ContactFault3FlexEvent";
    private static final String kContactFault4FlexEvent    = "ContactFault4FlexEvent";
    private static final String kContactNormal1FlexEvent   = "ContactNormal1FlexEvent";
    private static final String kContactNormal2FlexEvent   = "ContactNormal2FlexEvent";
    private static final String kContactNormal3FlexEvent   = "ContactNormal3FlexEvent";
    private static final String kContactNormal4FlexEvent   = "ContactNormal4FlexEvent";

    private IDataSource theDataSource;
    private FlexEventGenerator theFlexEventGenerator;
    /**
     * Last event posted for each contact, holding either its ContactNormal id or its flex
     * ContactFault id. Compared with equals each pass to suppress repeats, and handed to
     * generateEvent as the event to clear.
     */
    private ObjectId theLastEventContact1;
    private ObjectId theLastEventContact2;
    private ObjectId theLastEventContact3;
    private ObjectId theLastEventContact4;

    /**
     * All four records start at the normal ids. The first pass therefore posts events only for
     * contacts that are already faulted.
     */
    public ContactFaultsRule( IDataSource aDataSource,
                              FlexEventGenerator aFlexEventGenerator)
    {
        theDataSource = aDataSource;
        theFlexEventGenerator = aFlexEventGenerator;
        //store the primary states
        theLastEventContact1 = ContactNormal1.kOid;
        theLastEventContact2 = ContactNormal2.kOid;
        theLastEventContact3 = ContactNormal3.kOid;
        theLastEventContact4 = ContactNormal4.kOid;
    }

    /**
     * Checks whether Contact faults 1 to 4 are set.
     * Generates a fault or normal event for each contact whose state has changed.
     * If the data source is not accessible, the error is logged.
     */
    public void execute()
    {
        // Reused for each contact in turn; only the record fields carry state between passes.
        ObjectId theEvent = null;
        String theMessage = null;

        try
        {
            // A read failure jumps out of the whole try. Contacts after the failing one are not
            // checked this pass and keep their records.
            if(isContactFaultPresent(ContactFault1.kOid))
            {
                // Fully qualified because the imported ContactFault1 is the data point being read,
                // while this is the flex event id that is posted and recorded.
                theEvent =  com.meldevo.m11.ds.events.flexEvents.environment.ContactFault1.kOid;
                // Example: the flag reads true while the record holds ContactNormal1.
                // ContactNormal1 is posted inactive, ContactFault1 is posted active with key
                // ContactFault1FlexEvent, and the record becomes ContactFault1. A second true
                // reading then matches and posts nothing.
                if(!theLastEventContact1.equals(theEvent))
                {
                    theMessage = kContactFault1FlexEvent;
                    generateEvent(theLastEventContact1, theEvent,  theMessage);
                    // Updated only after both posts return, so if posting throws, the change is
                    // tried again on the next pass.
                    theLastEventContact1 = theEvent;
                }
            }
            else
            {
                // A false or non-Boolean reading returns the contact to normal, posting its fault
                // event as inactive first.
                theEvent = ContactNormal1.kOid;
                if(!theLastEventContact1.equals(theEvent))
                {
                    theMessage = kContactNormal1FlexEvent;
                    generateEvent(theLastEventContact1, theEvent, theMessage);
                    theLastEventContact1 = theEvent;
                }
            }
// 2
          if(isContactFaultPresent(ContactFault2.kOid))
          {
              // Contacts 2 to 4 follow the contact 1 pattern, each with its own data point, event
              // ids, keys and record field.
              theEvent =  com.meldevo.m11.ds.events.flexEvents.environment.ContactFault2.kOid;
              if(!theLastEventContact2.equals(theEvent))
              {
                  theMessage = kContactFault2FlexEvent;
                  generateEvent(theLastEventContact2, theEvent,  theMessage);
                  theLastEventContact2 = theEvent;
              }
          }
          else
          {
              theEvent = ContactNormal2.kOid;
            if(!theLastEventContact2.equals(theEvent))
            {
                theMessage = kContactNormal2FlexEvent;
                generateEvent(theLastEventContact2, theEvent, theMessage);
                theLastEventContact2 = theEvent;
            }
          }
// 3
         if(isContactFaultPresent(ContactFault3.kOid))
         {
             theEvent =  com.meldevo.m11.ds.events.flexEvents.environment.ContactFault3.kOid;
             if(!theLastEventContact3.equals(theEvent))
             {
                 theMessage = kContactFault3FlexEvent;
                 generateEvent(theLastEventContact3, theEvent,  theMessage);
                 theLastEventContact3 = theEvent;
             }
         }
         else
         {
             theEvent = ContactNormal3.kOid;
             if(!theLastEventContact3.equals(theEvent))
             {
                 theMessage = kContactNormal3FlexEvent;
                 generateEvent(theLastEventContact3, theEvent, theMessage);
                 theLastEventContact3 = theEvent;
             }
          }
// 4
         if(isContactFaultPresent(ContactFault4.kOid))
         {
             theEvent =  com.meldevo.m11.ds.events.flexEvents.environment.ContactFault4.kOid;
             if(!theLastEventContact4.equals(theEvent))
             {
                 theMessage = kContactFault4FlexEvent;
                 generateEvent(theLastEventContact4, theEvent,  theMessage);
                 theLastEventContact4 = theEvent;
             }
         }
         else
         {
             theEvent = ContactNormal4.kOid;
             if(!theLastEventContact4.equals(theEvent))
             {
                 theMessage = kContactNormal4FlexEvent;
                 generateEvent(theLastEventContact4, theEvent, theMessage);
                 theLastEventContact4 = theEvent;
             }
          }
        }
        catch(Exception exception)
        {
            // Only logs; no event marks a failed read, and the records keep their last values.
            DEBUG.Log("StdPowerSource", "[execute] "+exception.toString());
        }
    }

    /**
     * The previous event is posted inactive before the new one is posted active, so the old state
     * is closed before the new one opens.
     */
    private void generateEvent(ObjectId previousEvent, ObjectId theNewEvent, String theMessage)
    {
        theFlexEventGenerator.postEvent(new Event(previousEvent, false));
        theFlexEventGenerator.postEvent(new Event(theNewEvent, true, new EventMessageFormatter(theMessage)));
     }

    /**
     * Checks if contact fault is True.
     * @param aContactId - ID of the contact fault.
     * @return true - if contact fault is set, false - if not.
     * @throws CommunicationException - if data source inaccessible.
     * @throws InvalidObjectIdException - if aContactId not found.
     */
    private boolean isContactFaultPresent(ObjectId aContactId) throws CommunicationException, InvalidObjectIdException
    {
        boolean theContact = false;
        Object theData;
        // get may throw CommunicationException or InvalidObjectIdException, which execute catches.
        theData = ((theDataSource.get(aContactId))).getValue();
        // Only a Boolean true counts as a fault; null, false or a value of any other type reads as
        // no fault.
        if (theData instanceof Boolean && (Boolean)theData)
            theContact = true;
        return theContact;
    }
}
