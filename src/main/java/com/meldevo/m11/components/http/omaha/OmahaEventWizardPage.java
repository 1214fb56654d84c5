/*
 * Builds the event configuration page from three page-context lists: FlexEventList (a hashtable
 * that is looked up by HTML id), FlexEventGroupList and FlexEventActionList. When Event was
 * posted, toHTML first reports the save. It then builds one table with a header row and, for each
 * group, a shaded name row followed by one row per event, all inside the /cfgevent form.
 * OmahaEventSettings is read once per request and answers every event-and-action cell. name()
 * supplies the event names used for sorting, for links and for the save message, and the event log
 * page uses it too.
 */
package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.apc.ApcStandardFont;
import com.meldevo.m11.components.http.html.form.Checkbox;
import com.meldevo.m11.components.http.html.style.Bold;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.ds.services.omaha.FlexEventActionList;
import com.meldevo.m11.ds.services.omaha.FlexEventGroupList;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventActionDescriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.omaha.IFlexEventGroupDescriptor;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The list of the events to configure, by group, with what each action does for each event. A
 * ticked event's HTML id is posted to /cfgevent, which shows the actions of the ticked events;
 * an event's name opens the same page for that event alone. The servlets that save an action's
 * settings send this page back with the posted Event (HTML ids separated by ';'): it then names
 * the events saved, and tells of each number the servlet refused (the page values DelayError and
 * IntervalError) in the bundle's words.
 */
public class OmahaEventWizardPage implements HTML {
    /**
     * These are the page values checked after a save, in this order; each one's bundle key is
     * EventWizardPage followed by a dot and the value's name.
     */
    private static final String[] kErrors = {"DelayError", "IntervalError"};
    private static final String kGroupColor = "#DDDDDD";
    private static final String kErrorColor = "#CC0000";

    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        ApcPage thePage = OmahaStdPages.GetPage("EventWizardPage", p.getLocale());
        Hashtable theEvents = (Hashtable)p.get(FlexEventList.kOid);
        Vector theGroups = (Vector)p.get(FlexEventGroupList.kOid);
        Vector theActions = (Vector)p.get(FlexEventActionList.kOid);

        // Without all three lists there is nothing to lay out, so the page shows only the NoEvents
        // label.
        if (theEvents == null || theGroups == null || theActions == null) {
            thePage.add(new ApcSectionLabel(theBundle.getString("EventWizardPage.NoEvents")));
            return thePage.toHTML(p);
        }
        // Built once here, before the loops, so the settings services are asked once per page and
        // not once per cell.
        OmahaEventSettings theSettings = new OmahaEventSettings(p);

        String theSaved = p.getPostQueryValue("Event");
        if (theSaved != null) {
            ApcSection theResult = new ApcSection();
            StringBuffer theNames = new StringBuffer();
            // Each ';'-separated token is looked up as a key of the event list, and unknown tokens
            // are skipped: a;x where only a is known names just a. An empty Event value still
            // shows the Saved label, with no names in it.
            for (StringTokenizer t = new StringTokenizer(theSaved, ";"); t.hasMoreTokens();) {
                IFlexEventDescriptor theEvent = (IFlexEventDescriptor)theEvents.get(t.nextToken());
                if (theEvent != null) {
                    theNames.append(theNames.length() == 0 ? "" : ", ").append(name(theEvent, p));
                }
            }
            theResult.add(new ApcSectionLabel(MessageFormat.format(theBundle.getString("EventWizardPage.Saved"),
                new Object[] {theNames.toString()})), new NonBlankSpace());
            for (int i = 0; i < kErrors.length; i++) {
                // Each refused value is shown in red at size 2, escaped, inside the bundle's
                // message for that error.
                if (p.hasValue(kErrors[i])) {
                    ApcStandardFont theError = new ApcStandardFont("2", kErrorColor);
                    theError.add(new Text(MessageFormat.format(theBundle.getString("EventWizardPage." + kErrors[i]),
                        new Object[] {OmahaEventSettings.Escape(p.stringValue(kErrors[i]))})));
                    theResult.add(theError, new NonBlankSpace());
                }
            }
            thePage.add(theResult);
        }

        Table theTable = new Table();
        TableRow theHeader = new TableRow();
        theTable.setBorder("0");
        theTable.setCellPadding("3");
        theTable.setWidth("100%");
        // This blank cell heads the checkbox column; Event follows, then one column per action in
        // list order, which the row loop below repeats.
        theHeader.add(new TableData(new NonBlankSpace()));
        theHeader.add(new TableData(new Bold(new ApcStandardFont(theBundle.getString("EventWizardPage.Event")))));
        for (int i = 0; i < theActions.size(); i++) {
            IFlexEventActionDescriptor theAction = (IFlexEventActionDescriptor)theActions.elementAt(i);
            theHeader.add(new TableData(new Bold(new ApcStandardFont(
                OmahaEventSettings.Format(theAction.getNameFormatter(), theAction, p.getLocale())))));
        }
        theTable.add(theHeader);

        for (int g = 0; g < theGroups.size(); g++) {
            IFlexEventGroupDescriptor theGroup = (IFlexEventGroupDescriptor)theGroups.elementAt(g);
            // The group's events, sorted by name.
            TreeMap theGroupEvents = new TreeMap();
            // Every event is checked against every group, so an event whose group is not in the
            // group list never shows.
            for (Enumeration e = theEvents.elements(); e.hasMoreElements();) {
                IFlexEventDescriptor theEvent = (IFlexEventDescriptor)e.nextElement();
                if (theGroup.getGroupId().equals(theEvent.getGroup())) {
                    // Keying by name sorts the group's events by name; when two events share a
                    // name, only the one put later remains.
                    theGroupEvents.put(name(theEvent, p), theEvent);
                }
            }
            // A group with no events gets no name row.
            if (theGroupEvents.isEmpty()) {
                continue;
            }
            TableData theGroupName = new TableData(new Bold(new ApcStandardFont(
                OmahaEventSettings.Format(theGroup.getNameFormatter(), theGroup, p.getLocale()))));
            // The span covers the checkbox and name columns plus one column per action: with 4
            // actions it is 6.
            theGroupName.setColumnSpan(String.valueOf(theActions.size() + 2));
            theGroupName.setBackgroundColor(kGroupColor);
            theTable.addRow(theGroupName);

            for (Iterator i = theGroupEvents.values().iterator(); i.hasNext();) {
                IFlexEventDescriptor theEvent = (IFlexEventDescriptor)i.next();
                TableRow theRow = new TableRow();
                Anchor theLink = new Anchor();
                // The query is exactly what the ticked checkbox would send, the HTML id followed
                // by =on, so /cfgevent sees this one event as ticked.
                theLink.setHypertextReference("/cfgevent?" + theEvent.getHTMLId() + "=on");
                theLink.add(new ApcStandardFont(name(theEvent, p)));
                theRow.add(new TableData(new Checkbox(theEvent.getHTMLId())));
                theRow.add(new TableData(theLink));
                for (int a = 0; a < theActions.size(); a++) {
                    IFlexEventActionDescriptor theAction = (IFlexEventActionDescriptor)theActions.elementAt(a);
                    // An action the event does not allow gets a blank cell, which keeps the cells
                    // lined up under the header's action columns.
                    theRow.add(new TableData(theEvent.isFlexEventActionAllowed(theAction.getObjectId())
                        ? (HTML)new ApcStandardFont(theSettings.describe(theAction.getObjectId(), theEvent.getObjectId(), theBundle))
                        : new NonBlankSpace()));
                }
                theTable.add(theRow);
            }
        }

        // The table sits inside this form, so the ticked checkboxes post to /cfgevent when the
        // Configure button is pressed.
        ApcForm theForm = new ApcForm("SelectEvents", "/cfgevent");
        ApcSection theButtons = new ApcSection();
        theButtons.addButtons(theBundle.getString("EventWizardPage.Configure"));
        theForm.add(theTable);
        theForm.add(theButtons);
        thePage.add(theForm);
        return thePage.toHTML(p);
    }

    /**
     * @return the name of anEvent, or its HTML id where it has no name
     */
    static String name(IFlexEventDescriptor anEvent, PageContext p) {
        // Format gives null when there is no formatter or when it throws, so the HTML id stands in
        // as the name.
        String theName = OmahaEventSettings.Format(anEvent.getNameFormatter(), anEvent, p.getLocale());
        return theName == null ? anEvent.getHTMLId() : theName;
    }
}
