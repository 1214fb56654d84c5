package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaStdPages;
import com.meldevo.m11.components.http.omaha.action.Action;
import com.meldevo.m11.components.http.omaha.action.LogEventAction;
import com.meldevo.m11.components.http.omaha.action.NotifyUsersAction;
import com.meldevo.m11.components.http.omaha.action.RunCommandFileAction;
import com.meldevo.m11.components.http.omaha.action.ShutdownAction;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class DisplayEventDetails extends M11Servlet {
    private String theBadActionMsg = "The action specified is not supported.";
    private String theBadParameterMsg = "Unrecognized parameters.";


    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        // Get the OID of the event object and the desired action.
        String oid = p.getPostQueryValue("OID");
        String action = p.getPostQueryValue("Action");
        
        // Look through the list of events to find one with the given OID.
        IFlexEventDescriptor e = null;
        Hashtable eventTable = (Hashtable)p.get(FlexEventList.kOid);
        if (eventTable != null) {
            for (Enumeration el = eventTable.elements(); el.hasMoreElements();) {
                e = (IFlexEventDescriptor)el.nextElement();
                if ((e != null) && (oid != null) && oid.equals(e.getObjectId().toString())) {
                    break;
                }
                e = null;
            }
        }

        // If the required parameters were specified and the event OID was found,
        if ((e != null) && (oid != null) && (action != null)) {
            // Save the name of the event in the page context.
            try {
                p.setValue("EventName", e.getNameFormatter().format(e, p.getLocale()));
            }
            catch (Exception ex) {
            }

            // Prepare and run the requested action on the event.
            Action a = null;
            if (action.equals("Log")) {
                a = new LogEventAction();
            }
            else if (action.equals("NotifyUsers")) {
                a = new NotifyUsersAction();
            }
            else if (action.equals("RunCommandFile")) {
                a = new RunCommandFileAction();
            }
            else if (action.equals("Shutdown")) {
                a = new ShutdownAction();
            }
            if (a != null) {
                a.setEvent(e);
                a.refresh(p);
                p.writeHTML(a);
            }

            // If the action is not supported,
            else {
                // Display an error page.
                p.writeHTML(OmahaStdPages.GetProblemReport(theBadActionMsg));
            }
        }

        // If the required parameters were not specified,
        else {
            // Display an error page.
            p.writeHTML(OmahaStdPages.GetProblemReport(theBadParameterMsg));
        }
    }

    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
        // Display an error page.
        p.writeHTML(OmahaStdPages.GetProblemReport("POSTing to this page is not supported."));
    }

}
