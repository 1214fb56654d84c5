/*
 * Registers or unregisters a notification recipient for one event picked by id in the Event value.
 * setNotification resolves the descriptor from the FlexEventList table, reads Enable, Delay,
 * Notify, User and Interval as separate posted values, and makes one set call. doPost writes the
 * event wizard page when that call returns true and a problem report otherwise. A missing or
 * unknown event makes no call and counts as failure.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;
import com.meldevo.m11.components.http.omaha.OmahaStdPages;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RegisterRecipientForNotification;
import com.meldevo.m11.ds.services.messageBroadcastGroup.UnRegisterRecipientForNotification;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;

public class CfgNotifyUsers extends M11Servlet {
    private static final String kSelectedEvent = "Event";

    protected void doGet(PageContext p_pageContext) throws ServletException, IOException {
    }

    protected void doPost(PageContext p_pageContext) throws ServletException, IOException {
        if (setNotification(p_pageContext) == true) {
            p_pageContext.writeHTML(new OmahaEventWizardPage());
        } else {
            p_pageContext.writeHTML(OmahaStdPages.GetProblemReport("Cannot set the notification"));
        }
    }

    protected void init(PageContext p_pageContext) throws ServletException {
    }

    // ----------------------------------------------------------------------------

    private boolean setNotification(PageContext p_pageContext) {
        boolean flag = false;
        Recipient recipient;
        IFlexEventDescriptor event_desc = null;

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

            String enable_flag = p_pageContext.getPostQueryValue("Enable");
            String delay = p_pageContext.getPostQueryValue("Delay");
            String notify_choice = p_pageContext.getPostQueryValue("Notify");
            String user_name = p_pageContext.getPostQueryValue("User");
            String interval = p_pageContext.getPostQueryValue("Interval");

            // Unlike CfgEventAction, a bad number does not stop the request: it falls back to 0
            // and the raw text is kept. A missing Delay is stored as the text null, because
            // String.valueOf of a null reference gives null.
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
            // Register/UnRegister the recipient

            String allRecipients = new ObjectId(AllRecipients.kOid).toString();


            // Notify equal to NotifyAll selects the all-recipients id; any other or missing choice
            // uses the User value as the recipient.
            if ((enable_flag != null) && (enable_flag.equals("on") == true)) {
                if ((notify_choice != null) && (notify_choice.equals("NotifyAll") == true)) {
                    recipient = new Recipient(allRecipients, event_desc.getObjectId(), d, i);
                } else {
                    recipient = new Recipient(user_name, event_desc.getObjectId(), d, i);
                }

                flag = p_pageContext.set(RegisterRecipientForNotification.kOid, recipient);
            } else {
                // Unregistering always uses the all-recipients id, whatever Notify or User hold.
                recipient = new Recipient(allRecipients, event_desc.getObjectId(), d, i);
                flag = p_pageContext.set(UnRegisterRecipientForNotification.kOid, recipient);


            }
        }
        return flag;
    }
}
