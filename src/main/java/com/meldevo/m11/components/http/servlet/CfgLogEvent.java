/*
 * Toggles logging for one event chosen by its id in the Event value. doPost calls setLogEvent,
 * which looks the id up in the FlexEventList table, binds the event's object id to 0 and sets
 * either the register or the unregister object id. Success writes the event wizard page, and
 * failure writes a problem report.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;
import com.meldevo.m11.components.http.omaha.OmahaStdPages;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.eventLoggingGroup.UnRegisterEventToLog;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class CfgLogEvent extends M11Servlet {
    /**
     * A single table key, not a ';'-separated list as in CfgEventAction.
     */
    private static final String kSelectedEvent = "Event";

    protected void doGet(PageContext p_pageContext) throws ServletException, IOException {
    }

    protected void doPost(PageContext p_pageContext) throws ServletException, IOException {

        if (setLogEvent(p_pageContext) == true) {
            p_pageContext.writeHTML(new OmahaEventWizardPage());
        } else {
            p_pageContext.writeHTML(OmahaStdPages.GetProblemReport("Cannot set logging"));
        }
    }

    protected void init(PageContext p_pageContext) throws ServletException {
    }


    // ----------------------------------------------------------------------------

    private boolean setLogEvent(PageContext p_pageContext) {
        // Only an Enable value equal to on registers; this is what a ticked HTML checkbox posts by
        // default. A missing or any other value unregisters.
        boolean enable = false;
        VariableBinding eventOids = new VariableBinding();
        IFlexEventDescriptor event_desc = null;

        // Retrieve the selected event
        String event_id = p_pageContext.getPostQueryValue(kSelectedEvent);
        if (event_id != null) {
            Hashtable events = (Hashtable) p_pageContext.get(FlexEventList.kOid);
            if (events != null) {
                event_desc = (IFlexEventDescriptor) events.get(event_id);
                DEBUG.Trace("Got the event_descriptor");
            }
        }

        // set the varbind
        if (event_desc != null) {
            // If the id is missing or unknown, the binding stays as built by the no-argument
            // constructor and is still passed to set below.
            eventOids.setObjectId(event_desc.getObjectId());
            eventOids.setValue(new Integer(0));
        }

        // Now handle the POST request

        // ---------------------------------------
        //  Get the data from the request
        // ---------------------------------------

        String enable_post = p_pageContext.getPostQueryValue("Enable");

        if ((enable_post != null) && (enable_post.equals("on") == true)) {
            // The set result is returned as it is, so doPost's choice of page depends only on this
            // one call.
            enable = p_pageContext.set(RegisterEventToLog.kOid, eventOids);

            if (!enable) {
                DEBUG.Trace("Cannot register the oid: " +
                            eventOids.getObjectId());
            }
        } else {
            enable = p_pageContext.set(UnRegisterEventToLog.kOid, eventOids);
            if (!enable) {
                DEBUG.Trace("Cannot UN-register the oid: " +
                            eventOids.getObjectId());
            }
        }

        return enable;
    }
}
