/*
 * Renders and prefills the form that ties a shutdown to one event, with an Enable checkbox and a
 * delay entry. refresh resets both controls, then searches the request's list of shutdown trigger
 * bindings for the one whose object id matches the current event and copies its value into the
 * delay. toHTML loads the locale text, attaches the delay error text and rebuilds the page. The
 * page reuses the same checkbox and entry, so the values set by refresh are rendered. setEvent
 * must have run before refresh, which reads the event's object id.
 */
package com.meldevo.m11.components.http.omaha.action;

import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcBoundEntry;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionHeader;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.form.Checkbox;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownTriggers;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides the HTML markup for creating a shutdown event
 *
 */
public
class ShutdownAction
	extends Action
{

	public static final String kDelayError			= "DelayError";

	private static final String kResourceFile		= "com.meldevo.m11.components.http.I18N.OmahaUI";

	private static final String kSectionHeaderId	= "Shutdown.Header";
	private static final String kSubSectionHeaderId	= "Shutdown.SubHeader";
	private static final String kEnableId			= "Shutdown.Enable";
	private static final String kDelayId			= "Shutdown.Delay";
	private static final String kDelayErrorId		= "Shutdown.DelayError";

	private ApcPage					thePage				= new ApcPage();

	public static final String		kEnableCheckboxName	= "Enable";
	public static final String		kDelayName			= "Delay";

	private String					theEventName		= "";

	private String					theSectionHeaderText;
	private String					theSubSectionHeaderText;
	private String					theEnableText;
	private String					theDelayText;
	private String					theDelayErrorText;

	private	Checkbox				theEnableCheckbox	= new Checkbox(kEnableCheckboxName);
	private ApcBoundEntry			theDelay			= new ApcBoundEntry(kDelayName, kDelayError);

	public
	void refresh(PageContext inRequest)
	{

		// Reset first so a previous event's settings do not show when this event has no trigger.
		theEnableCheckbox.setCheck(false);
		theDelay.getEntry().setValue("0");

		theEventName = (String)inRequest.getValue("EventName");

		// Each element is a VariableBinding whose object id names an event and whose value is read
		// as an Integer.
		Vector	shutdownTriggers	= (Vector)inRequest.get(ShutdownTriggers.kOid);

		if (shutdownTriggers != null)
		{

			int	count = shutdownTriggers.size();

			for (int i = 0; i < count; i++)
			{

				VariableBinding
						binding	= (VariableBinding)shutdownTriggers.elementAt(i);

				// Null entries are skipped, and the first binding whose object id matches decides
				// the result.
				if (binding != null)
				{

					if (binding.getObjectId().equals(theEvent.getObjectId()))
					{

						theEnableCheckbox.setCheck(true);

						// A binding value of 60 shows "60" in the delay entry. A null value leaves
						// the entry empty rather than at the default "0".
						Integer value = (Integer)binding.getValue();

						if (value != null)
						{

							theDelay.getEntry().setValue(value.toString());

						} else {

							theDelay.getEntry().setValue("");

						}

						// Returning stops the search, so any later bindings for the same event are
						// ignored.
						return;

					}	// End if found it

				}	// End if

			}	// End for

		}	// End if

	}	// End method refresh

	private
	void setup()
	{

		Container		form			= new ApcForm("RunCommandFile", "/cfgshutdown");

		ApcSectionHeader
						header			= new ApcSectionHeader(theSectionHeaderText, theSubSectionHeaderText);

		ApcSection		section			= new ApcSection();

		ApcSectionLabel	enableLabel		= new ApcSectionLabel(theEnableText);

		ApcSectionLabel	delayLabel		= new ApcSectionLabel(theDelayText);

		// The delay entry is given a size of 4 before it is placed in the section.
		theDelay.getEntry().setSize("4");

		section.add(enableLabel, theEnableCheckbox);
		section.add(delayLabel, theDelay);
		section.addButtons();
		section.addSpacer();

		// The hidden Event field names the event these posted values apply to, and the form posts
		// to /cfgshutdown.
		form.add(getHiddenEventNameField());
		form.add(section);
		// The page is built anew on each render, so a second one does not repeat the form.
		thePage = new ApcPage();
		thePage.add(header);
		thePage.add(form);

	}	// End method setup

	private
	void setupErrorContexts()
	{

		theDelay.setErrorContext(theDelayErrorText);

	}	// End method setupErrorContexts

	private
	void setupLanguage(Locale inLocale)
	{

		// key tracks the lookup in progress so the trace names what failed. Strings after a
		// missing key keep their earlier values, or stay null if they were never loaded.
		String	key = kResourceFile;

		try {

			ResourceBundle	bundle = ResourceBundle.getBundle(key, inLocale);

			key = kSectionHeaderId;
			theSectionHeaderText = bundle.getString(key);
			key = kSubSectionHeaderId;
			theSubSectionHeaderText = bundle.getString(key);
			key = kEnableId;
			theEnableText = bundle.getString(key);
			key = kDelayId;
			theDelayText = bundle.getString(key);
			key = kDelayErrorId;
			theDelayErrorText = bundle.getString(key);

		} catch (MissingResourceException e) {

			DEBUG.Trace("Http cannot load a needed resource called: " + key);
			DEBUG.Log("HTML", "Malformed resource file", new StackTraceDebugModel(e));

		}	// End try

	}	// End method setupLanguage

	public
	StringBuffer toHTML(PageContext inRequest)
	{

		// setupErrorContexts and setup both read the strings loaded here, so this call comes
		// first.
		setupLanguage(inRequest.getLocale());
		setupErrorContexts();
		setup();

		return (thePage.toHTML(inRequest));

	}	// End method toHTML

}	// End class ShutdownAction
