package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.ds.actions.flexActions.ExecuteCommandFile;
import com.meldevo.m11.ds.actions.flexActions.Log;
import com.meldevo.m11.ds.actions.flexActions.SendNotification;
import com.meldevo.m11.ds.actions.flexActions.Shutdown;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.ListOfCommandObjects;
import com.meldevo.m11.ds.services.eventLoggingGroup.ListOfEventsToLog;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.ListOfNotificationRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownTriggers;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * What each action is set to do for the events, read once from the services for a page: the
 * events to log, the recipients to notify, the command files and the shutdown triggers. A service
 * that does not answer counts as one with nothing set.
 */
class OmahaEventSettings {
    private Vector theLoggedEvents;
    private Hashtable theRecipients;
    private Hashtable theCommandFiles;
    private Vector theShutdownTriggers;

    OmahaEventSettings(PageContext p) {
        theLoggedEvents = (Vector)p.get(ListOfEventsToLog.kOid);
        theRecipients = (Hashtable)p.get(ListOfNotificationRecipients.kOid);
        theCommandFiles = (Hashtable)p.get(ListOfCommandObjects.kOid);
        theShutdownTriggers = (Vector)p.get(ShutdownTriggers.kOid);
    }

    /**
     * @return the binding of anEvent in aBindings, or null
     */
    private static VariableBinding findBinding(Vector aBindings, ObjectId anEvent) {
        for (int i = 0; aBindings != null && i < aBindings.size(); i++) {
            VariableBinding theBinding = (VariableBinding)aBindings.elementAt(i);
            if (theBinding != null && anEvent.equals(theBinding.getObjectId())) {
                return theBinding;
            }
        }
        return null;
    }

    boolean isLogged(ObjectId anEvent) {
        return findBinding(theLoggedEvents, anEvent) != null;
    }

    /**
     * @return the recipients notified of anEvent, or null
     */
    Vector getRecipients(ObjectId anEvent) {
        return theRecipients == null ? null : (Vector)theRecipients.get(anEvent.toString());
    }

    /**
     * @return the command file run on anEvent, or null
     */
    CommandFile getCommandFile(ObjectId anEvent) {
        Vector theFiles = theCommandFiles == null ? null : (Vector)theCommandFiles.get(anEvent.toString());
        return theFiles == null || theFiles.isEmpty() ? null : (CommandFile)theFiles.firstElement();
    }

    /**
     * @return the delay of the shutdown on anEvent in seconds, or null when it shuts nothing down
     */
    Integer getShutdownDelay(ObjectId anEvent) {
        VariableBinding theTrigger = findBinding(theShutdownTriggers, anEvent);
        return theTrigger == null ? null : (Integer)theTrigger.getValue();
    }

    /**
     * @return what anAction does for anEvent, in words of the OmahaUI bundle's Settings keys
     */
    String describe(ObjectId anAction, ObjectId anEvent, ResourceBundle aBundle) {
        String theText = null;
        if (anAction.equals(Log.kOid)) {
            theText = isLogged(anEvent) ? aBundle.getString("Settings.Logged") : null;
        } else if (anAction.equals(SendNotification.kOid)) {
            Vector theList = getRecipients(anEvent);
            for (int i = 0; theList != null && i < theList.size(); i++) {
                Recipient theRecipient = (Recipient)theList.elementAt(i);
                String theWho = AllRecipients.kOid.toString().equals(theRecipient.getAddress())
                    ? aBundle.getString("Settings.AllUsers") : Escape(theRecipient.getAddress());
                theText = (theText == null ? "" : theText + "<BR>") + MessageFormat.format(aBundle.getString("Settings.Notify"),
                    new Object[] {theWho, String.valueOf(theRecipient.getInitialDelay())})
                    + repeat(theRecipient.getPeriodicInterval(), aBundle);
            }
        } else if (anAction.equals(ExecuteCommandFile.kOid)) {
            CommandFile theFile = getCommandFile(anEvent);
            if (theFile != null) {
                theText = MessageFormat.format(aBundle.getString("Settings.Command"),
                    new Object[] {Escape(theFile.getPath()), String.valueOf(theFile.getInitialDelay())})
                    + repeat(theFile.getPeriodicInterval(), aBundle);
            }
        } else if (anAction.equals(Shutdown.kOid)) {
            Integer theDelay = getShutdownDelay(anEvent);
            if (theDelay != null) {
                theText = MessageFormat.format(aBundle.getString("Settings.Shutdown"), new Object[] {theDelay.toString()});
            }
        }
        return theText == null ? aBundle.getString("Settings.None") : theText;
    }

    /**
     * @return the words for a repeat every anInterval seconds; none for 0
     */
    private static String repeat(int anInterval, ResourceBundle aBundle) {
        return anInterval > 0 ? MessageFormat.format(aBundle.getString("Settings.Repeat"), new Object[] {String.valueOf(anInterval)}) : "";
    }

    /**
     * @return the text aFormatter gives for anObject, or null where it has none
     */
    static String Format(IFormatter aFormatter, Object anObject, Locale aLocale) {
        try {
            return aFormatter == null ? null : aFormatter.format(anObject, aLocale);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return aText with the characters that HTML reads as markup escaped; null gives ""
     */
    static String Escape(String aText) {
        StringBuffer theText = new StringBuffer();
        for (int i = 0; aText != null && i < aText.length(); i++) {
            char c = aText.charAt(i);
            switch (c) {
                case '&': theText.append("&amp;"); break;
                case '<': theText.append("&lt;"); break;
                case '>': theText.append("&gt;"); break;
                case '"': theText.append("&quot;"); break;
                default: theText.append(c);
            }
        }
        return theText.toString();
    }
}
