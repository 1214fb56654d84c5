/*
 * Applies one action setting (logging, user notification, running a command file, or shutdown) to
 * a group of flex events chosen in a POST. doPost reads the Action value and dispatches to one
 * static Config method. Each Config method gets the events from ParseEvents and reads its settings
 * from the Data value. It then picks a register or unregister object id from the enabled setting
 * and calls pageContext.set once for each event that allows that action. After dispatch the event
 * wizard page is written, and the static helpers keep no state between requests.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.actions.flexActions.ExecuteCommandFile;
import com.meldevo.m11.ds.actions.flexActions.Log;
import com.meldevo.m11.ds.actions.flexActions.SendNotification;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.RegisterCommandToExecute;
import com.meldevo.m11.ds.services.commandExecution.UnRegisterCommandToExecute;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.eventLoggingGroup.UnRegisterEventToLog;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RegisterRecipientForNotification;
import com.meldevo.m11.ds.services.messageBroadcastGroup.UnRegisterRecipientForNotification;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;
import com.meldevo.m11.ds.services.shutdownGroup.RemoveShutdownTrigger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;

/**
 * All behaviour lives in static helpers and constant keys; the instance methods are only the
 * servlet hooks.
 */
public class CfgEventAction extends M11Servlet {

    /**
     * Names of the posted values: Action selects the handler, Event carries the chosen event ids,
     * and Data carries the settings for that handler.
     */
    private static final String kAction = "Action";
    private static final String kEvent = "Event";
    private static final String kData = "Data";

    // ACTIONS
    private static final String kLogEvent = "LogEvent";

    /**
     * Turns logging on or off for each selected event that allows the Log action. Data is parsed
     * by PageContext.ParsePostedData, and only an Enabled value equal to Yes, in any case,
     * registers. If the parsed table is null, enabled stays false and the events are unregistered.
     */
    public static boolean ConfigLogging(PageContext pageContext) {
        DEBUG.Trace("Entered ConfigLogging");
        boolean flag = false;
        boolean enabled = false;
        Hashtable data = null;
        Vector events = ParseEvents(pageContext);
        data = PageContext.ParsePostedData(pageContext.getPostQueryValue(kData));
        if (data != null) {
            if (((String) data.get("Enabled")).equalsIgnoreCase("Yes")) {
                enabled = true;
            }
        }
        //build varbind
        ObjectId action = null;
        if (enabled) {
            action = RegisterEventToLog.kOid;
        } else {
            action = UnRegisterEventToLog.kOid;
        }
        Enumeration e;
        IFlexEventDescriptor event;
        VariableBinding vb;
        e = events.elements();
        while (e.hasMoreElements()) {
            event = (IFlexEventDescriptor) e.nextElement();
            // The bound value is always 0, so only the event's object id tells the logging service
            // which event is meant.
            vb = new VariableBinding(event.getObjectId(), new Integer(0));
            // if the event allows action then set the log
            if (event.isFlexEventActionAllowed(Log.kOid)) {
                // flag is overwritten on each set, so the returned result is that of the last
                // allowed event, and it stays false if no event allowed the action.
                flag = pageContext.set(action, vb);
                if (flag) {
                    DEBUG.Trace("Set logged event: " + event.getObjectId().toString());
                } else {
                    DEBUG.Trace("Cannot set logged event: " + event.getObjectId().toString());
                }
            }
        }
        return flag;
    }

    /**
     * Registers or unregisters a notification recipient for each selected event that allows
     * SendNotification. Data holds name=value pairs separated by ';'. For example,
     * Enabled=Yes;Delay=10;Notify=*ALL*;Interval=60 gives the register id, d=10, i=60 and the
     * all-recipients id.
     */
    public static boolean ConfigNotification(PageContext pageContext) {
        DEBUG.Trace("Entered ConfigNotification");
        boolean flag = false;
        Hashtable data = new Hashtable();
        Vector events = ParseEvents(pageContext);
        String param = pageContext.getPostQueryValue(kData);
        // Parse Data
        if (param != null) {
            // A pair without '=', such as Flag, stores Flag with an empty value. A later duplicate
            // key replaces the earlier one, and a value holding '=' keeps only its first part, so
            // File=a=b stores a.
            StringTokenizer nvpairs = new StringTokenizer(param, ";");
            while (nvpairs.hasMoreTokens()) {
                String nvpair = new String(nvpairs.nextToken());
                StringTokenizer nv = new StringTokenizer(nvpair, "=");
                String var = new String(nv.nextToken());
                String value = nv.hasMoreTokens() ? new String(nv.nextToken()) : "";
                data.put(var, value);
            }
        }
        // get the data
        String enabled = (String) data.get("Enabled");
        String delay = (String) data.get("Delay");
        String recipient = (String) data.get("Notify");
        String interval = (String) data.get("Interval");
        // a value that is not a whole number is refused: nothing is set
        int d = 0;
        try {
            // Integer.valueOf throws NumberFormatException for a missing key too. An absent Delay
            // is therefore stored as an empty DelayError, and the method returns before any event
            // is touched.
            d = Integer.valueOf(delay).intValue();
        } catch (NumberFormatException e) {
            d = 0;
            pageContext.setValue("DelayError", delay == null ? "" : delay);
            return false;
        }
        int i = 0;
        try {
            i = Integer.valueOf(interval).intValue();
        } catch (NumberFormatException e) {
            i = 0;
            pageContext.setValue("IntervalError", interval == null ? "" : interval);
            return false;
        }
        //build varbind
        ObjectId action = null;
        // Unlike ConfigLogging, this match is case-sensitive, so Enabled=yes unregisters.
        if (enabled.equals("Yes")) {
            action = RegisterRecipientForNotification.kOid;
        } else {
            action = UnRegisterRecipientForNotification.kOid;
        }
        // The literal *ALL* in Notify is swapped for the string form of the AllRecipients object
        // id; any other value is passed on unchanged as the recipient.
        String allRecipients = new ObjectId(AllRecipients.kOid).toString();
        Enumeration e = events.elements();
        while (e.hasMoreElements()) {
            IFlexEventDescriptor event = (IFlexEventDescriptor) e.nextElement();
            Recipient vb = null;
            // check for *ALL*
            if (recipient.equals("*ALL*")) {
                vb = new Recipient(allRecipients, event.getObjectId(), d, i);
            } else {
                vb = new Recipient(recipient, event.getObjectId(), d, i);
            }
            if (event.isFlexEventActionAllowed(SendNotification.kOid)) {
                // As in ConfigLogging, the last allowed event decides the returned flag.
                flag = pageContext.set(action, vb);
                if (flag) {
                    DEBUG.Trace("Set notification for: " + event.getObjectId().toString());
                } else {
                    DEBUG.Trace("Cannot set notification for: " + event.getObjectId().toString());
                }
            }
        }
        return flag;
    }

    /**
     * Follows the same Data format and flow as ConfigNotification, with File naming the command
     * file and RequiredDelay giving the second number passed to CommandFile. Any other exception
     * is printed, and the method returns whatever flag held at that moment.
     */
    public static boolean ConfigRunCommandFile(PageContext pageContext) {
        DEBUG.Trace("Entered ConfigRunCommandFile");
        boolean flag = false;
        try {
            Hashtable data = null;
            data = new Hashtable();

            Vector events = ParseEvents(pageContext);
            String param = pageContext.getPostQueryValue(kData);
            // Parse Data
            if (param != null) {
                DEBUG.Trace("cfgRunCommandFile: data=" + param);
                StringTokenizer nvpairs = new StringTokenizer(param, ";");
                while (nvpairs.hasMoreTokens()) {
                    String nvpair = new String(nvpairs.nextToken());
                    StringTokenizer nv = new StringTokenizer(nvpair, "=");
                    String key = new String(nv.nextToken());
                    String value = nv.hasMoreTokens() ? new String(nv.nextToken()) : "";
                    DEBUG.Trace("cfgRunCommandFile: key=" + key + "; value=" + value);
                    data.put(key, value);
                }
            }
            // get the data
            String enabled = (String) data.get("Enabled");
            String delay = (String) data.get("Delay");
            String requiredDelay = (String) data.get("RequiredDelay");
            String file = (String) data.get("File");
            // a value that is not a whole number is refused: nothing is set
            int d = 0;
            try {
                d = Integer.valueOf(delay).intValue();
            } catch (NumberFormatException e) {
                d = 0;
                pageContext.setValue("DelayError", delay == null ? "" : delay);
                return false;
            }
            int r = 0;
            try {
                r = Integer.valueOf(requiredDelay).intValue();
            } catch (NumberFormatException e) {
                r = 0;
                pageContext.setValue("IntervalError", requiredDelay == null ? "" : requiredDelay);
                return false;
            }
            //build varbind
            ObjectId action = null;
            if (enabled.equals("Yes")) {
                action = RegisterCommandToExecute.kOid;
            } else {
                action = UnRegisterCommandToExecute.kOid;
            }
            Enumeration e = events.elements();
            while (e.hasMoreElements()) {
                IFlexEventDescriptor event = (IFlexEventDescriptor) e.nextElement();
                // Each CommandFile pairs the same file, delay and required delay with one event's
                // object id.
                CommandFile vb = new CommandFile(file, event.getObjectId(), d, r);
                if (event.isFlexEventActionAllowed(ExecuteCommandFile.kOid)) {
                    flag = pageContext.set(action, vb);
                    if (flag) {
                        DEBUG.Trace("Set run command file for: " + event.getObjectId().toString());
                    } else {
                        DEBUG.Trace("Cannot set run command file for: " + event.getObjectId().toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Adds or removes a shutdown trigger for each selected event that allows Shutdown. Data needs
     * Enabled and Delay, and events that disallow shutdown are traced and skipped.
     */
    public static boolean ConfigShutdown(PageContext pageContext) {
        DEBUG.Trace("Entered ConfigShutdown");
        boolean flag = false;
        Hashtable data = null;
        data = new Hashtable();
        Vector events = ParseEvents(pageContext);
        String param = pageContext.getPostQueryValue(kData);
        // Parse Data
        if (param != null) {
            StringTokenizer nvpairs = new StringTokenizer(param, ";");
            while (nvpairs.hasMoreTokens()) {
                String nvpair = new String(nvpairs.nextToken());
                StringTokenizer nv = new StringTokenizer(nvpair, "=");
                String key = new String(nv.nextToken());
                String value = nv.hasMoreTokens() ? new String(nv.nextToken()) : "";
                data.put(key, value);
            }
        }
        // get the data
        String enabled = (String) data.get("Enabled");
        String delay = (String) data.get("Delay");
        // a value that is not a whole number is refused: nothing is set
        int d = 0;
        try {
            d = Integer.valueOf(delay).intValue();
        } catch (NumberFormatException e) {
            d = 0;
            pageContext.setValue("DelayError", delay == null ? "" : delay);
            return false;
        }
        //build varbind
        ObjectId action = null;
        if (enabled.equals("Yes")) {
            action = AddShutdownTrigger.kOid;
        } else {
            action = RemoveShutdownTrigger.kOid;
        }
        Enumeration e = events.elements();
        while (e.hasMoreElements()) {
            IFlexEventDescriptor event = (IFlexEventDescriptor) e.nextElement();
            VariableBinding vb = null;
            // The delay travels as the binding's value, so Delay=30 binds Integer 30; CfgShutdown
            // uses the same form for a single event.
            vb = new VariableBinding(event.getObjectId(), new Integer(d));
            if (event.isFlexEventActionAllowed(Shutdown.kOid)) {
                flag = pageContext.set(action, vb);
                if (flag) {
                    DEBUG.Trace("Set shutdown for: " + event.getObjectId().toString());
                } else {
                    DEBUG.Trace("Cannot set shutdown for: " + event.getObjectId().toString());
                }
            } else {
                DEBUG.Trace("That event is not allowed to configure shutdown: " + event.getObjectId().toString());
            }
        }
        return flag;
    }

    /**
     * Maps the ';'-separated ids in the Event value to descriptors from the FlexEventList table
     * fetched through the page context, keeping posted order and duplicates. An id absent from the
     * table adds null. With no Event value the list is empty, and the Config methods then set no
     * event.
     */
    protected static Vector ParseEvents(PageContext pageContext) {
        Hashtable events = null;
        Vector v = new Vector();
        String param = pageContext.getPostQueryValue(kEvent);
        DEBUG.Trace("parseEvents: " + param);
        if (param != null) {
            events = (Hashtable) pageContext.get(FlexEventList.kOid);
            // the selected events are passed as ids separated by ';'
            StringTokenizer event_tokens = new StringTokenizer(param, ";");
            while (event_tokens.hasMoreTokens()) {
                v.addElement(events.get(new String(event_tokens.nextToken())));
            }
            return v;
        } else {
            return v;
        }
    }

    protected void doGet(PageContext pageContext) throws ServletException, IOException {
    }

    /**
     * Action names are matched ignoring case, and an unknown name is only traced. The Config
     * results are discarded, and the wizard page is written after every branch.
     */
    protected void doPost(PageContext pageContext) throws ServletException, IOException {
        String action = pageContext.getPostQueryValue(kAction);
        if (action.equalsIgnoreCase(kLogEvent)) {
            ConfigLogging(pageContext);
        } else if (action.equalsIgnoreCase("UserNotification")) {
            ConfigNotification(pageContext);
        } else if (action.equalsIgnoreCase("RunCommandFile")) {
            ConfigRunCommandFile(pageContext);
        } else if (action.equalsIgnoreCase("ShutdownSystem")) {
            ConfigShutdown(pageContext);
        } else {
            DEBUG.Trace("Invalid action: " + action);
        }
        pageContext.writeHTML(new OmahaEventWizardPage());
    }

    protected void init(PageContext pageContext) throws ServletException {
    }
}
