/*
 * Builds the page that configures actions for one or more chosen events. toHTML reads the event
 * table and the action list from the page context, keeps the events the request names, and sorts
 * them by display name. For each action that every chosen event allows and that kActions knows, it
 * adds a heading and a form from createForm. createForm fills the fields from one shared
 * OmahaEventSettings, using the first event in name order. If nothing is chosen, or the action
 * list is absent, the page shows only a message and a back link.
 */
package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionHeader;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.apc.ApcStandardFont;
import com.meldevo.m11.components.http.html.form.Checkbox;
import com.meldevo.m11.components.http.html.form.Input;
import com.meldevo.m11.components.http.html.form.TextInput;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.ds.actions.flexActions.ExecuteCommandFile;
import com.meldevo.m11.ds.actions.flexActions.Log;
import com.meldevo.m11.ds.actions.flexActions.SendNotification;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.omaha.FlexEventActionList;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The actions of the chosen events: the events whose HTML id the request names (each ticked box
 * of the event list, or the one of an event's link). Each action that all of them allow has a form
 * posting to /cfgeventaction the action's name, the events' HTML ids separated by ';' and the
 * settings as Data (name=value pairs separated by ';', put together by the script SetActionData
 * of scripts/all.js). The forms show the first event's settings.
 */
public class OmahaSingleSelectEventPage implements HTML {
    /**
     * Shown in the Notify field when there is no recipient, or when the first recipient's address
     * equals the text of AllRecipients.kOid, so one value covers both cases.
     */
    private static final String kAllRecipients = "*ALL*";

    /**
     * For each action: its object id, its name for CfgEventAction and the OmahaUI key of its heading.
     */
    private static final Object[][] kActions = {
        {Log.kOid, "LogEvent", "LogEventAction"},
        {SendNotification.kOid, "UserNotification", "Notifier"},
        {ExecuteCommandFile.kOid, "RunCommandFile", "RunCommandFile"},
        {Shutdown.kOid, "ShutdownSystem", "Shutdown"}
    };

    /**
     * The context is expected to hold a Hashtable of IFlexEventDescriptor under FlexEventList.kOid
     * and a Vector of IFlexEventActionDescriptor under FlexEventActionList.kOid; either may be
     * null and is handled below.
     */
    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        ApcPage thePage = OmahaStdPages.GetPage("SingleSelectEventPage", p.getLocale());
        Hashtable theEvents = (Hashtable)p.get(FlexEventList.kOid);
        Vector theActions = (Vector)p.get(FlexEventActionList.kOid);

        // The chosen events, sorted by name.
        TreeMap theChosen = new TreeMap();
        // When theEvents is null the enumeration is null and the loop body never runs, so
        // theChosen stays empty and the no-event page follows.
        for (Enumeration e = theEvents == null ? null : theEvents.elements(); e != null && e.hasMoreElements();) {
            IFlexEventDescriptor theEvent = (IFlexEventDescriptor)e.nextElement();
            if (p.hasPostQueryValue(theEvent.getHTMLId())) {
                // Keyed by display name, so if two chosen events share a name, the later put
                // replaces the earlier and only one of them appears in the ids, the names and the
                // checks below.
                theChosen.put(OmahaEventWizardPage.name(theEvent, p), theEvent);
            }
        }

        Anchor theBack = new Anchor();
        theBack.setHypertextReference("/selectevents");
        theBack.add(new ApcStandardFont(theBundle.getString("SingleSelectEventPage.Back")));
        // An empty selection and a missing action list end the same way: the NoEvent label beside
        // the back link, with no event list and no forms.
        if (theChosen.isEmpty() || theActions == null) {
            ApcSection theSection = new ApcSection();
            theSection.add(new ApcSectionLabel(theBundle.getString("SingleSelectEventPage.NoEvent")), theBack);
            thePage.add(theSection);
            return thePage.toHTML(p);
        }

        StringBuffer theIds = new StringBuffer();
        StringBuffer theNames = new StringBuffer();
        for (Iterator i = theChosen.values().iterator(); i.hasNext();) {
            IFlexEventDescriptor theEvent = (IFlexEventDescriptor)i.next();
            // Both strings follow the name order of theChosen: events named "A" and "B" with HTML
            // ids x and y give ids "x;y" and names "A, B".
            theIds.append(theIds.length() == 0 ? "" : ";").append(theEvent.getHTMLId());
            theNames.append(theNames.length() == 0 ? "" : ", ").append(OmahaEventWizardPage.name(theEvent, p));
        }
        ApcSection theEventsSection = new ApcSection();
        theEventsSection.add(new ApcSectionLabel(theBundle.getString("SingleSelectEventPage.Events")),
                             new ApcStandardFont(theNames.toString()));
        thePage.add(theEventsSection);

        // The event with the smallest name; its settings prefill every form, even when the other
        // chosen events hold different settings.
        ObjectId theFirst = ((IFlexEventDescriptor)theChosen.values().iterator().next()).getObjectId();
        // Created once and shared by every createForm call on this page.
        OmahaEventSettings theSettings = new OmahaEventSettings(p);
        for (int a = 0; a < theActions.size(); a++) {
            ObjectId theAction = ((IFlexEventActionDescriptor)theActions.elementAt(a)).getObjectId();
            // Starts true and is ANDed with each chosen event's answer; &= does not short-circuit,
            // so isFlexEventActionAllowed is called on every event even after one refuses.
            boolean isAllowed = true;
            for (Iterator i = theChosen.values().iterator(); i.hasNext();) {
                isAllowed &= ((IFlexEventDescriptor)i.next()).isFlexEventActionAllowed(theAction);
            }
            // Forms appear in the order of theActions, not kActions. An allowed action whose id
            // has no kActions row gets no form, and a refused action skips this loop entirely.
            for (int k = 0; isAllowed && k < kActions.length; k++) {
                if (theAction.equals(kActions[k][0])) {
                    String theKey = (String)kActions[k][2];
                    thePage.add(new ApcSectionHeader(theBundle.getString(theKey + ".Header"),
                                                     theBundle.getString(theKey + ".SubHeader")));
                    thePage.add(createForm(theAction, (String)kActions[k][1], theIds.toString(),
                                           theFirst, theSettings, theBundle));
                }
            }
        }

        ApcSection theBackSection = new ApcSection();
        theBackSection.add(theBack, new NonBlankSpace());
        thePage.add(theBackSection);
        return thePage.toHTML(p);
    }

    /**
     * @return the form of anAction for the events anEventIds, filled with the settings of anEvent
     */
    private static ApcForm createForm(ObjectId anAction, String anActionName, String anEventIds, ObjectId anEvent,
                                      OmahaEventSettings aSettings, ResourceBundle aBundle) {
        // The form's name is the action name, and it posts to /cfgeventaction.
        ApcForm theForm = new ApcForm(anActionName, "/cfgeventaction");
        ApcSection theSection = new ApcSection();
        Checkbox theEnabled = new Checkbox("Enabled");

        // The browser submits only when SetActionData returns true; the Data field below starts
        // empty so that script can fill it in.
        theForm.setOnSubmit("return SetActionData(this)");
        theForm.add(createHidden("Action", anActionName));
        theForm.add(createHidden("Event", anEventIds));
        theForm.add(createHidden("Data", ""));

        // createForm is only called with an id from kActions, so exactly one branch runs. The
        // Enabled box is added inside each branch so it sits first in the section.
        if (anAction.equals(Log.kOid)) {
            theEnabled.setCheck(aSettings.isLogged(anEvent));
            theSection.add(new ApcSectionLabel(aBundle.getString("LogEventAction.Enable")), theEnabled);
        } else if (anAction.equals(SendNotification.kOid)) {
            // Only the first recipient is shown. A null or empty list leaves the box unchecked,
            // Notify as *ALL* and both Delay and Interval as "0".
            Vector theRecipients = aSettings.getRecipients(anEvent);
            Recipient theRecipient = theRecipients == null || theRecipients.isEmpty()
                ? null : (Recipient)theRecipients.firstElement();
            String theWho = theRecipient == null || AllRecipients.kOid.toString().equals(theRecipient.getAddress())
                ? kAllRecipients : theRecipient.getAddress();
            theEnabled.setCheck(theRecipient != null);
            theSection.add(new ApcSectionLabel(aBundle.getString("Notifier.Enable")), theEnabled);
            theSection.add(new ApcSectionLabel(aBundle.getString("SingleSelectEventPage.Notify")),
                           createEntry("Notify", theWho));
            theSection.add(new ApcSectionLabel(aBundle.getString("Notifier.Delay")),
                           createEntry("Delay", theRecipient == null ? "0" : String.valueOf(theRecipient.getInitialDelay())));
            theSection.add(new ApcSectionLabel(aBundle.getString("Notifier.Interval")),
                           createEntry("Interval", theRecipient == null ? "0" : String.valueOf(theRecipient.getPeriodicInterval())));
        } else if (anAction.equals(ExecuteCommandFile.kOid)) {
            // A null command file means the action is off: the box is unchecked, File is empty and
            // both timing fields are "0". The AllottedTime field is posted as RequiredDelay and
            // carries the periodic interval.
            CommandFile theFile = aSettings.getCommandFile(anEvent);
            theEnabled.setCheck(theFile != null);
            theSection.add(new ApcSectionLabel(aBundle.getString("RunCommandFile.EnableCommand")), theEnabled);
            theSection.add(new ApcSectionLabel(aBundle.getString("RunCommandFile.RunCommand")),
                           createEntry("File", theFile == null ? "" : theFile.getPath()));
            theSection.add(new ApcSectionLabel(aBundle.getString("RunCommandFile.Delay")),
                           createEntry("Delay", theFile == null ? "0" : String.valueOf(theFile.getInitialDelay())));
            theSection.add(new ApcSectionLabel(aBundle.getString("RunCommandFile.AllottedTime")),
                           createEntry("RequiredDelay", theFile == null ? "0" : String.valueOf(theFile.getPeriodicInterval())));
        } else if (anAction.equals(Shutdown.kOid)) {
            // A null delay means shutdown is not configured for the event; otherwise the box is
            // checked and Delay shows that value.
            Integer theDelay = aSettings.getShutdownDelay(anEvent);
            theEnabled.setCheck(theDelay != null);
            theSection.add(new ApcSectionLabel(aBundle.getString("Shutdown.Enable")), theEnabled);
            theSection.add(new ApcSectionLabel(aBundle.getString("Shutdown.Delay")),
                           createEntry("Delay", theDelay == null ? "0" : theDelay.toString()));
        }
        // Buttons and spacer go after the action's fields, so they close every form the same way.
        theSection.addButtons();
        theSection.addSpacer();
        theForm.add(theSection);
        return theForm;
    }

    /**
     * Builds a hidden input whose name and value are posted with the form unchanged.
     */
    private static Input createHidden(String aName, String aValue) {
        Input theInput = new Input();
        theInput.setType("hidden");
        theInput.setName(aName);
        theInput.setValue(aValue);
        return theInput;
    }

    /**
     * Builds a named text field prefilled with aValue, which the user may edit before submitting.
     */
    private static TextInput createEntry(String aName, String aValue) {
        TextInput theEntry = new TextInput(aName);
        theEntry.setValue(aValue);
        return theEntry;
    }
}
