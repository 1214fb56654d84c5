/*
 * Builds the event log page from the page context on each request: an optional erase, then either
 * a notice or a table of entries, then the erase form. toHTML does the erase before it reads
 * LoggedEvents, so a successful erase shows the emptied log. createTable walks the log from the
 * bottom and matches each entry against the FlexEventList hashtable to choose its text and whether
 * it gets a link. Event names come from OmahaEventWizardPage.name, and formatting and escaping
 * come from OmahaEventSettings.
 */
package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.apc.ApcStandardFont;
import com.meldevo.m11.components.http.html.form.ApplyButton;
import com.meldevo.m11.components.http.html.form.Input;
import com.meldevo.m11.components.http.html.style.Bold;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.ds.services.eventLoggingGroup.EraseLogFile;
import com.meldevo.m11.ds.services.eventLoggingGroup.ILogAccessor;
import com.meldevo.m11.ds.services.eventLoggingGroup.LoggedEvents;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * The event log, newest first: each logged event's time and text (from the event's formatter, or
 * else the name of its event), with a link to the event's log settings (/displayeventdetails)
 * where the event is one of the event list's. Its button posts Erase to /eventlog, which erases
 * the log before the page reads it.
 */
public class OmahaEventLogPage implements HTML {
    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        ApcPage thePage = OmahaStdPages.GetPage("EventLogPage", p.getLocale());
        ApcSection theSection = new ApcSection();

        // The set is tried only when Erase was posted; a false result adds the NotErased notice,
        // while a true one adds nothing and the page goes on to read the log.
        if (p.hasPostQueryValue("Erase") && !p.set(EraseLogFile.kOid, Boolean.TRUE)) {
            theSection.add(new ApcSectionLabel(theBundle.getString("EventLogPage.NotErased")), new NonBlankSpace());
        }
        ILogAccessor theLog = (ILogAccessor)p.get(LoggedEvents.kOid);
        // A null log means the service gave no answer and shows NotAvailable; a log of size 0
        // shows Empty. Either way the section goes on the page with no table.
        if (theLog == null || theLog.getSize() == 0) {
            theSection.add(new ApcSectionLabel(theBundle.getString(theLog == null
                ? "EventLogPage.NotAvailable" : "EventLogPage.Empty")), new NonBlankSpace());
            thePage.add(theSection);
        } else {
            thePage.add(theSection);
            thePage.add(createTable(theLog, p, theBundle));
        }

        // The hidden Erase=Yes gives the posted request the Erase value that toHTML checks above;
        // the button only supplies the label.
        ApcForm theForm = new ApcForm("EraseLog", "/eventlog");
        Input theErase = new Input();
        theErase.setType("hidden");
        theErase.setName("Erase");
        theErase.setValue("Yes");
        theForm.add(theErase);
        theForm.add(new ApplyButton(theBundle.getString("EventLogPage.Erase")));
        thePage.add(theForm);
        return thePage.toHTML(p);
    }

    private static Table createTable(ILogAccessor aLog, PageContext p, ResourceBundle aBundle) {
        Hashtable theEvents = (Hashtable)p.get(FlexEventList.kOid);
        // Medium date and medium time in the page's locale, shared by every row.
        DateFormat theTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, p.getLocale());
        Table theTable = new Table();
        TableRow theHeader = new TableRow();

        theTable.setBorder("0");
        theTable.setCellPadding("3");
        theHeader.add(new TableData(new Bold(new ApcStandardFont(aBundle.getString("EventLogPage.Time")))));
        theHeader.add(new TableData(new Bold(new ApcStandardFont(aBundle.getString("EventLogPage.Event")))));
        // The empty third header cell keeps three columns, matching each row's time, text and link
        // cells.
        theHeader.add(new TableData(new NonBlankSpace()));
        theTable.add(theHeader);

        // From the newest entry, at the bottom, up to the oldest.
        aLog.reverseOrder();
        aLog.goBottom();
        while (aLog.hasMoreElements()) {
            Object theEntry;
            try {
                // A failure reading the log ends the table with the rows built so far, rather than
                // failing the whole page.
                theEntry = aLog.getNext();
            } catch (Exception e) {
                break;
            }
            // Entries that are not Events get no row.
            if (!(theEntry instanceof Event)) {
                continue;
            }
            Event theEvent = (Event)theEntry;
            IFlexEventDescriptor theDescriptor = null;
            // This is a linear scan of the event list for the entry's object id, and it does not
            // stop at a match, so the last matching descriptor is kept. A null list leaves every
            // entry without a descriptor, and so without a link.
            for (Enumeration e = theEvents == null ? null : theEvents.elements(); e != null && e.hasMoreElements();) {
                IFlexEventDescriptor theNext = (IFlexEventDescriptor)e.nextElement();
                if (theNext.getObjectId().equals(theEvent.getObjectId())) {
                    theDescriptor = theNext;
                }
            }
            // The text falls back in three steps: the event's formatter, then the descriptor's
            // name (its HTML id when it has no name), then the object id as a string. For example,
            // an event with no formatter and no descriptor shows only its id.
            String theText = OmahaEventSettings.Format(theEvent.getFormatter(), theEvent, p.getLocale());
            if (theText == null) {
                theText = theDescriptor == null ? theEvent.getObjectId().toString() : OmahaEventWizardPage.name(theDescriptor, p);
            }

            TableRow theRow = new TableRow();
            theRow.setVerticalAlignment("top");
            // An event with no time gets an empty time cell.
            theRow.add(new TableData(new ApcStandardFont(theEvent.getTime() == null ? "" : theTimeFormat.format(theEvent.getTime()))));
            // Escaping makes text such as a<b show as written, since the markup carries it as
            // a&lt;b.
            theRow.add(new TableData(new ApcStandardFont(OmahaEventSettings.Escape(theText))));
            if (theDescriptor != null) {
                Anchor theLink = new Anchor();
                // The details page gets the event's object id together with Action=Log.
                theLink.setHypertextReference("/displayeventdetails?OID=" + theEvent.getObjectId() + "&Action=Log");
                theLink.add(new ApcStandardFont(aBundle.getString("EventLogPage.Details")));
                theRow.add(new TableData(theLink));
            } else {
                // A blank cell keeps the row at three columns when the event has no descriptor.
                theRow.add(new TableData(new NonBlankSpace()));
            }
            theTable.add(theRow);
        }
        return theTable;
    }
}
