package com.meldevo.m11.components.http.omaha;

/**
 * The servlets of the web interface and the paths they answer, the ones the pages link to and
 * post to. The Http component adds them to its server; the files of the HTML directory answer the
 * other paths.
 */
public class OmahaServlets {
    private static final String kServletPackage = "com.meldevo.m11.components.http.servlet.";

    /**
     * @return {path, servlet class name} pairs
     */
    public static String[][] getServlets() {
        return new String[][] {
            {"/home", kServletPackage + "Home"},
            {"/menu", kServletPackage + "Menu"},
            {"/main", kServletPackage + "Main"},
            {"/selectevents", kServletPackage + "SelectEvents"},
            {"/singleselectevent", kServletPackage + "SingleSelectEvent"},
            {"/cfgevent", kServletPackage + "CfgEvent"},
            {"/selectactions", kServletPackage + "SelectActions"},
            {"/cfgeventaction", kServletPackage + "CfgEventAction"},
            {"/displayeventdetails", kServletPackage + "DisplayEventDetails"},
            {"/cfglogevent", kServletPackage + "CfgLogEvent"},
            {"/cfgnotifyusers", kServletPackage + "CfgNotifyUsers"},
            {"/cfgruncmdfile", kServletPackage + "CfgRunCommandFile"},
            {"/cfgshutdown", kServletPackage + "CfgShutdown"},
            {"/eventlog", kServletPackage + "EventLog"}
        };
    }
}
