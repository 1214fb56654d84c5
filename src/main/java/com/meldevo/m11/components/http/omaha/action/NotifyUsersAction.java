/*
 * Renders and prefills the form for notifying users when an event occurs. The form has an Enable
 * checkbox, an initial delay, a choice between notifying everyone or one named user, and a repeat
 * interval. refresh first resets every control to its default, then copies the event's stored
 * recipient settings from the request, keyed by the event's object id string. toHTML then loads
 * the locale strings, attaches the delay and interval error texts, and rebuilds the page around
 * the same control objects, so the values set by refresh appear in the output. setEvent must have
 * been called before refresh, which reads the event's object id.
 */
package com.meldevo.m11.components.http.omaha.action;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Pair;
import com.meldevo.m11.components.http.html.apc.ApcBoundEntry;
import com.meldevo.m11.components.http.html.apc.ApcForm;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionHeader;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.form.Checkbox;
import com.meldevo.m11.components.http.html.form.RadioButton;
import com.meldevo.m11.components.http.html.form.TextInput;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.ListOfNotificationRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Allows the user to configure notification of users for an event.
 *
 */
public
class NotifyUsersAction
	extends Action
{

	private static final String kResourceFile		= "com.meldevo.m11.components.http.I18N.OmahaUI";

	/**
	 * These are the submitted values of the two Notify radio buttons. The constructor assigns them
	 * so a posted form shows which option was chosen.
	 */
	public static final String kNotifyAll			= "NotifyAll";
	public static final String kNotifySpecificUser	= "NotifySpecificUser";

	private static final String kSectionHeaderId	= "Notifier.Header";
	private static final String kSubSectionHeaderId	= "Notifier.SubHeader";
	private static final String kEnableId			= "Notifier.Enable";
	private static final String kDelayId			= "Notifier.Delay";
	private static final String kDelayErrorId		= "Notifier.DelayError";
	private static final String kNotifyAllId		= "Notifier.All";
	private static final String kNotifySpecificUserId
													= "Notifier.Specific";
	private static final String kIntervalId			= "Notifier.Interval";
	private static final String kIntervalErrorId	= "Notifier.IntervalError";

	public static final String kEnableCheckboxName	= "Enable";
	public static final String kNotifyRadioButtonGroupName
													= "Notify";
	public static final String kDelayName			= "Delay";
	public static final String kNotifySpecificUserName
													= "User";
	public static final String kNotifyIntervalName	= "Interval";

	private ApcPage					thePage					= new ApcPage();

	private String					theSectionHeaderText;
	private String					theSubSectionHeaderText;
	private String					theEnableText;
	private String					theDelayText;
	private String					theDelayErrorText;
	private String					theNotifyAllText;
	private String					theNotifySpecificUserText;
	private String					theIntervalText;
	private String					theIntervalErrorText;

	private String					theEventName			= "";
	private	Checkbox				theEnableCheckbox		= new Checkbox(kEnableCheckboxName);
	/**
	 * Both radio buttons share the Notify group name, so only one can be selected in the browser
	 * at a time.
	 */
	private RadioButton				theNotifyAll			= new RadioButton(kNotifyRadioButtonGroupName);
	private RadioButton				theNotifySpecificUser	= new RadioButton(kNotifyRadioButtonGroupName);
	private ApcBoundEntry			theDelay				= new ApcBoundEntry(kDelayName);
	private TextInput				theSpecificUser			= new TextInput(kNotifySpecificUserName);
	private ApcBoundEntry			theNotificationInterval	= new ApcBoundEntry(kNotifyIntervalName);

	/**
	 * Constructor.
	 *
	 */
	public NotifyUsersAction()
	{

		super();

		theNotifyAll.setValue(kNotifyAll);
		theNotifySpecificUser.setValue(kNotifySpecificUser);

	}	// End constructor

	public
	void refresh(PageContext inRequest)
	{

		// This address marks a recipient that stands for all users. A stored address equal to it
		// selects Notify All instead of the specific-user option.
		String targetId = new ObjectId(AllRecipients.kOid).toString();

		// This is important.  Unless we clear all of the form values,
		// multiple events of this same type will inherit the settings
		// of the last event brought up.

		theEventName = (String)inRequest.getValue("EventName");
		// Defaults for an event with no settings: disabled, notify all, no specific user, zero
		// delay and zero interval.
		theEnableCheckbox.setCheck(false);
		theNotifyAll.setCheck(true);
		theNotifySpecificUser.setCheck(false);
		theSpecificUser.setValue("");
		theDelay.getEntry().setValue("0");
		theNotificationInterval.getEntry().setValue("0");

		// The table maps an event object id string to a Vector of Recipient objects. A null table
		// or a missing key leaves the defaults set above.
		Hashtable	recipients	= (Hashtable)inRequest.get(ListOfNotificationRecipients.kOid);

		if (recipients != null)
		{

			String	eventId	= theEvent.getObjectId().toString();

			if (recipients.containsKey(eventId))
			{

				// Any entry for the event counts as enabled, even when its list turns out to be
				// null.
				theEnableCheckbox.setCheck(true);

				// Only the first recipient is used here.

				Vector	list		= (Vector)recipients.get(eventId);

				if (list != null)
				{

					// The list must hold at least one Recipient, since Vector.firstElement throws
					// NoSuchElementException when it is empty.
					Recipient	recipient	= (Recipient)list.firstElement();
					// If the address equals targetId, Notify All is checked and the user box stays
					// empty. If it is any other string, Notify Specific User is checked and that
					// string fills the user box.
					boolean		asTarget	= recipient.getAddress().equals(targetId);

					theNotifyAll.setCheck(asTarget);
					theNotifySpecificUser.setCheck(!asTarget);

					if (!asTarget)
					{

						theSpecificUser.setValue(recipient.getAddress());

					}	// End if not the target id

					// String.valueOf gives the entry text, so a stored value of 30 shows as "30".
					String	initialDelay
							= String.valueOf(recipient.getInitialDelay());

					String	interval
							= String.valueOf(recipient.getPeriodicInterval());

					theDelay.getEntry().setValue(initialDelay);
					theNotificationInterval.getEntry().setValue(interval);

				}	// End if found a list

			}	// End if have a match

		}	// End if we have a list

	}	// End method refresh

	private
	void setup(Locale inLocale)
	{

		// The labels take the text fields loaded by setupLanguage, so that call must come first.
		// The form posts to /cfgnotifyusers.
		Container		form					= new ApcForm("NotifyUsers", "/cfgnotifyusers");

		ApcSectionHeader
						header					= new ApcSectionHeader(theSectionHeaderText, theSubSectionHeaderText);

		ApcSection		section					= new ApcSection();

		ApcSectionLabel	enableLabel				= new ApcSectionLabel(theEnableText);

		ApcSectionLabel	delayLabel				= new ApcSectionLabel(theDelayText);

		ApcSectionLabel	notifyAllLabel			= new ApcSectionLabel(theNotifyAllText);

		ApcSectionLabel	notifySpecificUserLabel	= new ApcSectionLabel(theNotifySpecificUserText);

		ApcSectionLabel	notifyIntervalLabel		= new ApcSectionLabel(theIntervalText);

		// Only the interval entry is given a size of 4 here. The delay entry keeps the size
		// ApcBoundEntry gives it.
		theNotificationInterval.getEntry().setSize("4");

		// Rows appear in the order they are added: enable, delay, the two notify options, then
		// interval, followed by the buttons and a spacer.
		section.add(enableLabel, theEnableCheckbox);
		section.add(delayLabel, theDelay);
		// Each radio button is paired with its label in the first cell. The Notify All row has a
		// NonBlankSpace as its second cell, where the specific-user row has the user text entry.
		section.add(new Pair(theNotifyAll, notifyAllLabel), new NonBlankSpace());
		section.add(new Pair(theNotifySpecificUser, notifySpecificUserLabel), theSpecificUser);
		section.add(notifyIntervalLabel, theNotificationInterval);
		section.addButtons();
		section.addSpacer();

		// The hidden Event field names the event these posted values apply to.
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

		// This must follow setupLanguage, because the error texts are not loaded until that call
		// runs.
		theDelay.setErrorContext(theDelayErrorText);
		theNotificationInterval.setErrorContext(theIntervalErrorText);

	}	// End method setupErrorContexts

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
			key = kNotifyAllId;
			theNotifyAllText = bundle.getString(key);
			key = kNotifySpecificUserId;
			theNotifySpecificUserText = bundle.getString(key);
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
	 * @see com.meldevo.m11.components.http.html.HTML#toHTML(PageContext)
	 */
	public
	StringBuffer toHTML(PageContext inRequest)
	{

		// Order matters here, because the language strings feed both the error contexts and the
		// labels built by setup.
		setupLanguage(inRequest.getLocale());
		setupErrorContexts();
		setup(inRequest.getLocale());

		return (thePage.toHTML(inRequest));

	}	// End method toHTML

}	// End class NotifyUsersAction
