package com.meldevo.m11.components.http.omaha.action;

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
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.ListOfCommandObjects;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Allows the user to execute a specific command.
 *
 */
public
class RunCommandFileAction
	extends Action
{

	private static final String kSectionHeaderId	= "RunCommandFile.Header";
	private static final String kSubSectionHeaderId	= "RunCommandFile.SubHeader";
	private static final String kEnableId			= "RunCommandFile.EnableCommand";
	private static final String kCommandId			= "RunCommandFile.RunCommand";
	private static final String kCommandErrorId		= "RunCommandFile.RunCommandError";
	private static final String kDelayId			= "RunCommandFile.Delay";
	private static final String kDelayErrorId		= "RunCommandFile.DelayError";
	private static final String kIntervalId			= "RunCommandFile.AllottedTime";
	private static final String kIntervalErrorId	= "RunCommandFile.AllottedTimeError";

	// The TextInput writes each quotation mark as &quot; itself, so the mark is set as it is.
	private static final String kQuotationMark = "\"";
	private static final char kQuotationMarkChar = '"';

	private static final String kResourceFile		= "com.meldevo.m11.components.http.I18N.OmahaUI";

	private ApcPage				thePage				= new ApcPage();

	public static final String kEnableCheckboxName	= "Enable";
	public static final String kCommandName			= "Command";
	public static final String kDelayName			= "Delay";
	public static final String kIntervalName		= "Interval";

	private String				theEventName		= "";

	private String				theSectionHeaderText;
	private String				theSubSectionHeaderText;
	private String				theEnableText;
	private String				theCommandText;
	private String				theCommandErrorText;
	private String				theDelayText;
	private String				theDelayErrorText;
	private String				theIntervalText;
	private String				theIntervalErrorText;

	private	Checkbox			theEnableCheckbox	= new Checkbox(kEnableCheckboxName);
	private ApcBoundEntry		theDelay			= new ApcBoundEntry(kDelayName);
	private ApcBoundEntry		theCommand			= new ApcBoundEntry(kCommandName);
	private	ApcBoundEntry		theInterval			= new ApcBoundEntry(kIntervalName);

	/**
	 * @see com.meldevo.m11.components.http.omaha.action.Action#refresh(PageContext)
	 */
	public
	void refresh(PageContext inRequest)
	{

		// This is important.  Unless we clear all of the form values,
		// multiple events of this same type will inherit the settings
		// of the last event brought up.

		theEnableCheckbox.setCheck(false);
		// Defaults for an event with no command: disabled, empty command, zero delay and zero
		// allotted time.
		theDelay.getEntry().setValue("0");
		theCommand.getEntry().setValue("");
		theInterval.getEntry().setValue("0");

		theEventName = (String)inRequest.getValue("EventName");

		// A missing table leaves the defaults in place.
		Hashtable commands = (Hashtable)inRequest.get(ListOfCommandObjects.kOid);

		if (commands != null)
		{

			// Commands are keyed by the event's object id as a string. Only the first CommandFile
			// in the list is shown.
			Vector	list = (Vector)commands.get(theEvent.getObjectId().toString());

			if (list != null)
			{

				// firstElement throws on an empty Vector. A null first element leaves the defaults
				// in place.
				CommandFile commandFile = (CommandFile)list.firstElement();

				if (commandFile != null)
				{

					theEnableCheckbox.setCheck(true);
					// The delay is shown as decimal text, so 15 becomes "15".
					theDelay.getEntry().setValue(String.valueOf(commandFile.getInitialDelay()));

					String commandPath = commandFile.getPath();

					// If the path starts with a quotation mark, replace the
					// first one and the closing one with kQuotationMark, which
					// the TextInput writes as &quot; so the path displays
					// correctly in HTML

					if ((commandPath != null) && (commandPath.length() > 0) && (commandPath.charAt(0) == kQuotationMarkChar))
					{
						// Example: "C:\tools\run.cmd" -x is shown as "C:\tools\run.cmd" -x, its
						// arguments after the closing quote kept. The first step drops the leading
						// quote and prepends kQuotationMark.
						String newPath = kQuotationMark + commandPath.substring(1, commandPath.length());
						// Replaces the closing quote, wherever arguments leave it, and any other.
						newPath = newPath.replace(String.valueOf(kQuotationMarkChar), kQuotationMark);
						commandPath = newPath;
					}

					// The stored path is set as is when it does not start with a quote; a command
					// enabled with no file shows an empty entry.
					theCommand.getEntry().setValue(commandPath);

					theInterval.getEntry().setValue(String.valueOf(commandFile.getPeriodicInterval()));

				}	// End if found a command file

			}	// End if found a list of command files

		}	// End if found a command

	}	// End method refresh

	private
	void setup()
	{

		Container		form				= new ApcForm("RunCommandFile", "/cfgruncmdfile");

		ApcSectionHeader
						header				= new ApcSectionHeader(theSectionHeaderText, theSubSectionHeaderText);

		ApcSection		section				= new ApcSection();

		ApcSectionLabel	enableLabel			= new ApcSectionLabel(theEnableText);

		ApcSectionLabel	delayLabel			= new ApcSectionLabel(theDelayText);

		ApcSectionLabel	commandLabel		= new ApcSectionLabel(theCommandText);

		ApcSectionLabel	intervalLabel		= new ApcSectionLabel(theIntervalText);

		// Delay and allotted time get a display size of 4. The command entry is left at its own
		// size.
		theDelay.getEntry().setSize("4");
		theInterval.getEntry().setSize("4");

		section.add(enableLabel, theEnableCheckbox);
		section.add(commandLabel, theCommand);
		section.add(delayLabel, theDelay);
		section.add(intervalLabel, theInterval);
		section.addButtons();
		section.addSpacer();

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
		theCommand.setErrorContext(theCommandErrorText);
		theInterval.setErrorContext(theIntervalErrorText);

	}	// End method setupErrorContexts

	private
	void setupLanguage(Locale inLocale)
	{

		// key follows the name being read, so the trace names the resource that was missing.
		// Strings after a failure keep their earlier values, which are null on first use.
		String key = kResourceFile;

		try {

			ResourceBundle	bundle;

			bundle = ResourceBundle.getBundle(key, inLocale);
			key = kSectionHeaderId;
			theSectionHeaderText = bundle.getString(key);
			key = kSubSectionHeaderId;
			theSubSectionHeaderText = bundle.getString(key);
			key = kEnableId;
			theEnableText = bundle.getString(key);
			key = kCommandId;
			theCommandText = bundle.getString(key);
			key = kCommandErrorId;
			theCommandErrorText = bundle.getString(key);
			key = kDelayId;
			theDelayText = bundle.getString(key);
			key = kDelayErrorId;
			theDelayErrorText = bundle.getString(key);
			key = kIntervalId;
			theIntervalText = bundle.getString(key);
			key = kIntervalErrorId;
			theIntervalErrorText = bundle.getString(key);

		} catch (MissingResourceException e) {

			DEBUG.Trace("Http cannot load a needed resource called: " + key);
			DEBUG.Log("HTML", "Malformed resource file", new StackTraceDebugModel(e));

		}	// End try

	}	// End method setupLanguage

	/**
	 * @see com.meldevo.m11.components.http.omaha.action.Action#toHTML(PageContext)
	 */
	public
	StringBuffer toHTML(PageContext inRequest)
	{

		// Strings first, then error contexts, then setup. Both later steps read the strings, and
		// setup builds its labels from them.
		setupLanguage(inRequest.getLocale());
		setupErrorContexts();
		setup();

		return (thePage.toHTML(inRequest));

	}	// End method toHTML

}	// End class RunCommandFileAction
