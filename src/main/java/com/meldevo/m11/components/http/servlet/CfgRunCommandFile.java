/*
 * Registers or unregisters a command file to run on one event chosen by id in the Event value.
 * setRunCommandFile looks up the descriptor and builds a CommandFile from the Command, Delay and
 * Interval values and the event's object id. It then makes a single set call, and the result
 * decides whether doPost writes the event wizard page or a problem report.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;
import com.meldevo.m11.components.http.omaha.OmahaStdPages;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.RegisterCommandToExecute;
import com.meldevo.m11.ds.services.commandExecution.UnRegisterCommandToExecute;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class CfgRunCommandFile extends M11Servlet {
    private static final String kSelectedEvent = "Event";


    protected void doGet(PageContext p_pageContext) throws ServletException, IOException {
    }

    protected void doPost(PageContext p_pageContext) throws ServletException, IOException {
        if (setRunCommandFile(p_pageContext) == true) {
            p_pageContext.writeHTML(new OmahaEventWizardPage());
        } else {
            p_pageContext.writeHTML(OmahaStdPages.GetProblemReport("Cannot set the command file"));
        }
    }

    protected void init(PageContext p_pageContext) throws ServletException {
    }

    // ----------------------------------------------------------------------------

    protected boolean setRunCommandFile(PageContext p_pageContext) {
        boolean flag = false;
        IFlexEventDescriptor event_desc = null;
        Hashtable data = new Hashtable();
        // Retrieve the selected event

        String event_id = p_pageContext.getPostQueryValue(kSelectedEvent);
        if (event_id != null) {
            Hashtable events = (Hashtable) p_pageContext.get(FlexEventList.kOid);
            if (events != null)
                event_desc = (IFlexEventDescriptor) events.get(event_id);
        }
        // Now handle the POST request

        if (event_desc != null) {
            // Retrieve the data from the request

            String enabled = p_pageContext.getPostQueryValue("Enable");
            String delay = p_pageContext.getPostQueryValue("Delay");
            String interval = p_pageContext.getPostQueryValue("Interval");
            String file = p_pageContext.getPostQueryValue("Command");

            // A non-numeric or missing Delay or Interval becomes 0 and its text is saved under
            // DelayError or IntervalError. The command is still set with the 0.
            int d = 0;
            try {
                d = Integer.valueOf(delay).intValue();
            } catch (NumberFormatException e) {
                d = 0;
                p_pageContext.setValue("DelayError", String.valueOf(delay));
            }
            int i = 0;
            try {
                i = Integer.valueOf(interval).intValue();
            } catch (NumberFormatException e) {
                i = 0;
                p_pageContext.setValue("IntervalError", String.valueOf(interval));
            }
            // Register/UnRegister the command file


            ObjectId action = null;
            // Enable is matched ignoring case here, so On and ON also register, while a missing
            // Enable unregisters.
            if ((enabled != null) && enabled.equalsIgnoreCase("on"))
                action = RegisterCommandToExecute.kOid;
            else
                action = UnRegisterCommandToExecute.kOid;

            // Both actions use the same CommandFile shape, so unregistering also carries the file,
            // delay and interval.
            CommandFile commandFile = new CommandFile(file, event_desc.getObjectId(), d, i);
            // Unlike CfgEventAction, no isFlexEventActionAllowed check is made before set.
            flag = p_pageContext.set(action, commandFile);
            if (flag)
                DEBUG.Trace("Set run command file for: " + event_desc.getObjectId().toString());
            else
                DEBUG.Trace("Cannot set run command file for: " + event_desc.getObjectId().toString());
        }
        return flag;
    }
}
