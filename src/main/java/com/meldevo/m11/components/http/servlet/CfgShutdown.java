/*
 * Adds or removes a shutdown trigger for one event chosen by id in the Event value. setShutdown
 * binds the event's object id to the posted Delay and sets AddShutdownTrigger when Enable is on,
 * RemoveShutdownTrigger otherwise. doPost writes the event wizard page on success and a problem
 * report on failure.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;
import com.meldevo.m11.components.http.omaha.OmahaStdPages;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;
import com.meldevo.m11.ds.services.shutdownGroup.RemoveShutdownTrigger;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class CfgShutdown extends M11Servlet {
    private static final String kSelectedEvent = "Event";

    protected void doGet(PageContext p_pageContext) throws ServletException, IOException {
    }

    protected void doPost(PageContext p_pageContext) throws ServletException, IOException {
        if (setShutdown(p_pageContext) == true) {
            p_pageContext.writeHTML(new OmahaEventWizardPage());
        } else {
            p_pageContext.writeHTML(OmahaStdPages.GetProblemReport("Cannot set the shutdown"));
        }
    }

    protected void init(PageContext p_pageContext) throws ServletException {
    }

    private boolean setShutdown(PageContext p_pageContext) {

        boolean flag = false;
        VariableBinding shutdownEvent = new VariableBinding();
        IFlexEventDescriptor event_desc = null;
        // enabled is read only after an event is found. A missing or unknown id leaves it null,
        // which takes the remove branch with the binding left as built.
        String enabled = null;

        // Retrieve the data from the request


        String event_id = p_pageContext.getPostQueryValue(kSelectedEvent);
        if (event_id != null) {
            Hashtable events = (Hashtable) p_pageContext.get(FlexEventList.kOid);
            if (events != null)
                event_desc = (IFlexEventDescriptor) events.get(event_id);
        }
        if (event_desc != null) {
            String delay = p_pageContext.getPostQueryValue("Delay");
            enabled = p_pageContext.getPostQueryValue("Enable");

            shutdownEvent.setObjectId(event_desc.getObjectId());

            // new Integer(String) throws NumberFormatException for text such as 5m or for a
            // missing Delay. The binding then gets 5*60 = 300, and the raw text is kept under
            // DelayError.
            try {
                shutdownEvent.setValue(new Integer(delay));
            } catch (NumberFormatException e) {
                shutdownEvent.setValue(new Integer(5 * 60));   // fall back to the default delay
                p_pageContext.setValue("DelayError", delay);
            }
        }

        if ((enabled != null) && enabled.equals("on")) {
            flag = p_pageContext.set(AddShutdownTrigger.kOid, shutdownEvent);
        } else {
            flag = p_pageContext.set(RemoveShutdownTrigger.kOid, shutdownEvent);
        }

        return flag;
    }
} // end of the CfgShutdown class
