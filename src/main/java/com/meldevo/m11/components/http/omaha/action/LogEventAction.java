/*
 * Renders and prefills the form that turns event logging on or off for one event. Before
 * rendering, refresh sets the single Enable checkbox from the request's list of logged events.
 * toHTML then loads the locale text and rebuilds the page around that same checkbox, so refresh
 * must run first for the box to match the current event. setEvent in Action must have been called
 * before refresh, which reads the event's object id.
 */
package com.meldevo.m11.components.http.omaha.action;

import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionHeader;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.form.Checkbox;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.eventLoggingGroup.ListOfEventsToLog;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public
class LogEventAction
	extends Action
{

	private static final String kHeaderId		= "LogEventAction.Header";
	private static final String kSubHeaderId	= "LogEventAction.SubHeader";
	private static final String kEnableId		= "LogEventAction.Enable";

	private static final String kResourceFile	= "com.meldevo.m11.components.http.I18N.OmahaUI";

	public static final String kEnableCheckboxName = "Enable";

	private ApcPage					thePage	= new ApcPage();
	private String					theHeaderText;
	private String					theSubHeaderText;
	private String					theEnableText;
	private String					theEventName	= "";
	private Checkbox				theEnableCheckbox	= new Checkbox(kEnableCheckboxName);

	public
	void refresh(PageContext inRequest)
	{

		// Cleared first so that a box checked for an earlier event does not carry over when this
		// event is not in the list.
		theEnableCheckbox.setCheck(false);

		theEventName = (String)inRequest.getValue("EventName");

		Vector	logList	= (Vector)inRequest.get(ListOfEventsToLog.kOid);

		if (logList != null)
 		{

			for (int i = 0; i < logList.size(); i++)
			{

				VariableBinding		next	= (VariableBinding)logList.elementAt(i);

				// Null entries are skipped, and the loop does not stop at a match, so any matching
				// binding leaves the box checked.
				if ((next != null)
						&& theEvent.getObjectId().equals(next.getObjectId()))
				{

					theEnableCheckbox.setCheck(true);

				}	// End if

			}	// End for

		}	// End if

	}	// End method refresh

	private
	void setup()
	{

		Container		form		= new ApcForm("LogEvent", "/cfglogevent");

		ApcSectionHeader
						header		= new ApcSectionHeader(theHeaderText, theSubHeaderText);

		ApcSection		section		= new ApcSection();

		ApcSectionLabel	enableLabel	= new ApcSectionLabel(theEnableText);

		header.setHelpId("");

		section.add(enableLabel, theEnableCheckbox);
		section.addButtons();
		section.addSpacer();

		// The hidden Event field holds the HTML id given by setEvent, so the posted values name
		// the event they apply to.
		form.add(getHiddenEventNameField());
		form.add(section);
		// The page is built anew on each render, so a second one does not repeat the form.
		thePage = new ApcPage();
		thePage.add(header);
		thePage.add(form);

	}	// End method setup

	private
	void setupLanguage(Locale inLocale)
	{

		// key tracks the lookup in progress so the trace names the base name or resource key that
		// failed. Strings after a missing key keep their earlier values, or stay null if they were
		// never loaded.
		String key = kResourceFile;

		try {

			ResourceBundle	bundle;

			bundle = ResourceBundle.getBundle(key, inLocale);
			key = kHeaderId;
			theHeaderText = bundle.getString(key);
			key = kSubHeaderId;
			theSubHeaderText = bundle.getString(key);
			key = kEnableId;
			theEnableText = bundle.getString(key);

		} catch (MissingResourceException e) {

			DEBUG.Trace("Http cannot load a needed resource called: " + key);
			DEBUG.Log("HTML", "Malformed resource file", new StackTraceDebugModel(e));

		}	// End try

	}	// End method setupLanguage

	/**
	 * @see com.meldevo.m11.components.http.html.HTML#toHTML(PageContext)
	 */
	public
	StringBuffer toHTML(PageContext inRequest)
	{

		// The text must be loaded before setup, which builds its header and label from these
		// fields.
		setupLanguage(inRequest.getLocale());
		setup();

		return (thePage.toHTML(inRequest));

	}	// End method toHTML

}	// End class LogEventAction
