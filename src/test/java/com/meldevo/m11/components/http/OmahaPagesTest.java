/*
 * Runs the whole agent through M11 on a temporary copy of conf, with defaults.txt rewritten to a
 * free web port, and drives its event pages over HTTP with Basic authentication as admin. After
 * start, the servlets get a data source that answers the user name and key itself and passes every
 * other get and set to the agent, so the login in each request is accepted. Tests post forms or
 * issue GETs through request, then check the page text and read the stored settings back from the
 * agent with M11Test.get. Some tests render menu and action objects directly, with a PageContext
 * over the agent. The agent is shared by all tests and stopped once at the end, so settings one
 * test stores remain for the others.
 */
package com.meldevo.m11.components.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.M11Test;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcMenu;
import com.meldevo.m11.components.http.html.apc.ApcMenuItem;
import com.meldevo.m11.components.http.html.apc.ApcMenuState;
import com.meldevo.m11.components.http.html.apc.ApcSubMenuItem;
import com.meldevo.m11.components.http.omaha.action.Action;
import com.meldevo.m11.components.http.omaha.action.LogEventAction;
import com.meldevo.m11.components.http.omaha.action.NotifyUsersAction;
import com.meldevo.m11.components.http.omaha.action.RunCommandFileAction;
import com.meldevo.m11.components.http.omaha.action.ShutdownAction;
import com.meldevo.m11.components.http.servlet.M11Servlet;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryDischarged;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthKey;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthUserName;
import com.meldevo.m11.ds.services.commandExecution.ListOfCommandObjects;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.omaha.FlexEventList;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownTriggers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The event pages of the agent as its start creates it, on a copy of conf with a free web port. Until
 * a power source answers the login, the servlets' data source is the agent's with the login added.
 */
public class OmahaPagesTest
{
    /**
     * As a ClassRule the folder lives for the whole class and is removed after the agent has
     * stopped.
     */
    @ClassRule
    public static TemporaryFolder theFolder = new TemporaryFolder();
    private static M11 theAgent;
    private static int thePort;

    @BeforeClass
    public static void startAgent() throws Exception
    {
        try (ServerSocket theProbe = new ServerSocket(0))
        {
            thePort = theProbe.getLocalPort();
        }
        File theConf = M11Test.copyOfConf(theFolder.newFolder("conf"));
        File theDefaults = new File(theConf, "defaults.txt");
        // The replace matches only this exact default line; if defaults.txt words it otherwise,
        // the agent keeps its own port and nothing answers on thePort.
        Files.writeString(theDefaults.toPath(), Files.readString(theDefaults.toPath())
            .replace("httpcomp PortNumber Integer 3052", "httpcomp PortNumber Integer " + thePort));
        theAgent = new M11(theConf);
        theAgent.start();
        M11Servlet.SetDataSource(new IDataSource()
        {
            public GetResult get(ObjectId anOid) throws InvalidObjectIdException, CommunicationException
            {
                // Only these two oids are answered here: the key gives "secret phrase" and the
                // user name "admin", matching the header that request sends.
                if (!anOid.equals(AuthUserName.kOid) && !anOid.equals(AuthKey.kOid))
                    return theAgent.get(anOid);
                GetResult theResult = new GetResult();
                theResult.setValue(anOid.equals(AuthKey.kOid) ? "secret phrase" : "admin");
                return theResult;
            }
            public GetResult get(ObjectId anOid, int aProperty) throws InvalidObjectIdException, CommunicationException
            {
                return theAgent.get(anOid, aProperty);
            }
            public GetResult get(ObjectId anOid, Object aParameter) { return null; }
            public SetResult set(ObjectId anOid, Object aValue) throws InvalidValueException, InvalidObjectIdException, CommunicationException
            {
                return theAgent.set(anOid, aValue);
            }
            public Enumeration getSupportedOids() { return null; }
        });
    }

    @AfterClass
    public static void stopAgent()
    {
        theAgent.stop();
    }

    /**
     * @param aForm the posted form, null for a GET
     * @return the page that the agent answers with
     */
    private static String request(String aPath, String aForm) throws Exception
    {
        // A ConnectException means the web port is not listening yet, so the request is retried
        // every 100 ms. The 52nd refused try (i = 51) is rethrown, after about 5 s. Other
        // failures, a non-200 answer included, end the test at once.
        for (int i = 0; ; i++)
        {
            try
            {
                HttpURLConnection theConnection = (HttpURLConnection)new URL("http://127.0.0.1:" + thePort + aPath).openConnection();
                theConnection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret phrase".getBytes()));
                if (aForm != null)
                {
                    // setDoOutput turns the request into a POST with the form as its body.
                    theConnection.setDoOutput(true);
                    theConnection.getOutputStream().write(aForm.getBytes("ISO-8859-1"));
                }
                // getResponseCode sends the request and waits for the status line.
                assertEquals(200, theConnection.getResponseCode());
                try (InputStream theInput = theConnection.getInputStream())
                {
                    return new String(theInput.readAllBytes(), "ISO-8859-1");
                }
            }
            catch (java.net.ConnectException e)
            {
                if (i > 50)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void theMenuLinksProductInformationToTheAddressFromTheDefaults() throws Exception
    {
        // split with limit -1 keeps a trailing empty piece, so length - 1 counts the matches even
        // when one ends the page: "xAxA" split on "A" gives 3 pieces, 2 matches. The link must
        // appear exactly twice.
        assertEquals(2, request("/menu", null).split("<A href=\"http://www.vendor.example\"", -1).length - 1);
    }

    @Test
    public void theMenuRenderedAgainShowsOnlyItsNewSelection() throws Exception
    {
        // One menu item with two sub-items, /main and then /eventlog.
        ApcMenu theMenu = new ApcMenu();
        ApcMenuItem theItem = new ApcMenuItem();
        for (String theAction : new String[] {"/main", "/eventlog"})
        {
            ApcSubMenuItem theSubItem = new ApcSubMenuItem();
            theSubItem.setText(theAction.substring(1));
            theSubItem.setAction(theAction);
            theItem.addSubMenuItem(theSubItem);
        }
        theMenu.addMenuItem(theItem);
        String thePage = null;
        // The same ApcMenu is rendered twice, with a fresh context and state that choose sub-item
        // 1 and then 2. Only the second page is checked, so anything the first render left in the
        // menu would show up as an extra script or a bold main.
        for (int k = 1; k <= 2; k++)
        {
            PageContext theContext = new PageContext(Locale.US, null, null, theAgent);
            ApcMenuState theState = new ApcMenuState();
            theState.setThis(0, k);
            theContext.setValue("State", theState);
            thePage = theMenu.toHTML(theContext).toString();
        }
        // Two pieces means the page holds one <SCRIPT> tag.
        assertEquals(2, thePage.split("<SCRIPT>").length);
        assertTrue(thePage.contains("location.href=\"/eventlog\"") && thePage.contains("Action=/main\""));
        assertFalse(thePage.contains("<B>main"));
    }

    @Test
    public void theActionPageSavesTheSettingsOfTheChosenEventsAndReadsThemBack() throws Exception
    {
        // Checked boxes are posted as EventName=on. The answer names the chosen events and carries
        // their names in a hidden Event field joined by ';', here in alphabetical order.
        String thePage = request("/cfgevent", "PowerFailed=on&BatteryDischarged=on");
        assertTrue(thePage.contains("Battery discharged, Utility power failed"));
        assertTrue(thePage.contains("name=\"Event\" type=\"hidden\" value=\"BatteryDischarged;PowerFailed\""));
        assertTrue(thePage.contains("value=\"ShutdownSystem\""));

        // The Event value is that ';' list, with ';' escaped as %3B. Data is itself a
        // ';'-separated list of name=value pairs, URL-encoded as a whole.
        thePage = request("/cfgeventaction", "Action=ShutdownSystem&Event=BatteryDischarged%3BPowerFailed&Data="
            + URLEncoder.encode("Enabled=Yes;Delay=45", "ISO-8859-1"));
        assertTrue(thePage.contains("Settings of: Battery discharged, Utility power failed"));
        // One shutdown trigger is stored per chosen event, and the first one's value is the posted
        // delay of 45.
        Vector theTriggers = (Vector)M11Test.get(theAgent, ShutdownTriggers.kOid);
        assertEquals(2, theTriggers.size());
        assertEquals(Integer.valueOf(45), ((VariableBinding)theTriggers.firstElement()).getValue());
        // A GET with the event in the query reads the stored delay back into the form's Delay
        // field.
        assertTrue(request("/cfgevent?PowerFailed=on", null).contains("name=\"Delay\" type=\"text\" value=\"45\""));
    }

    @Test
    public void aDelayOfLettersIsRefusedInThePagesWords() throws Exception
    {
        // A delay that is not a whole number is refused with a message quoting it in brackets, and
        // no trigger for CommunicationLost is stored.
        String thePage = request("/cfgeventaction", "Action=ShutdownSystem&Event=CommunicationLost&Data="
            + URLEncoder.encode("Enabled=Yes;Delay=soon", "ISO-8859-1"));
        assertTrue(thePage.contains("The delay [soon] is not a whole number of seconds."));
        Vector theTriggers = (Vector)M11Test.get(theAgent, ShutdownTriggers.kOid);
        for (int i = 0; i < theTriggers.size(); i++)
            assertFalse(CommunicationLost.kOid.equals(((VariableBinding)theTriggers.elementAt(i)).getObjectId()));
    }

    @Test
    public void aNameWithoutAValueInTheDataReadsAsEmpty() throws Exception
    {
        // The message for an empty delay; both "Delay=" and a bare "Delay" without '=' lead to it.
        String theRefused = "The delay [] is not a whole number of seconds.";
        assertTrue(request("/cfgeventaction", "Action=ShutdownSystem&Event=CommunicationLost&Data="
            + URLEncoder.encode("Enabled=Yes;Delay=", "ISO-8859-1")).contains(theRefused));
        assertTrue(request("/cfgeventaction", "Action=UserNotification&Event=CommunicationLost&Data="
            + URLEncoder.encode("Enabled=Yes;Delay;Notify=*ALL*;Interval=0", "ISO-8859-1")).contains(theRefused));
        // A bare "Note" in the data is accepted too; the request only has to answer 200.
        request("/cfgeventaction", "Action=LogEvent&Event=CommunicationLost&Data=" + URLEncoder.encode("Enabled=No;Note", "ISO-8859-1"));

        // RunCommandFile is first enabled with a file and then disabled with an empty File, after
        // which no command is kept under the event's oid string.
        request("/cfgeventaction", "Action=RunCommandFile&Event=CommunicationLost&Data="
            + URLEncoder.encode("Enabled=Yes;Delay=0;RequiredDelay=0;File=x", "ISO-8859-1"));
        request("/cfgeventaction", "Action=RunCommandFile&Event=CommunicationLost&Data="
            + URLEncoder.encode("Enabled=No;Delay=0;RequiredDelay=0;File=", "ISO-8859-1"));
        assertFalse(((Hashtable)M11Test.get(theAgent, ListOfCommandObjects.kOid)).containsKey(CommunicationLost.kOid.toString()));
    }

    @Test
    public void theCommandPageShowsTheStoredCommand() throws Exception
    {
        String theData = "Action=RunCommandFile&Event=BatteryDischarged&Data=";
        // OID is the event's ObjectId in its string form.
        String thePage = "/displayeventdetails?OID=" + BatteryDischarged.kOid + "&Action=RunCommandFile";
        request("/cfgeventaction", theData + URLEncoder.encode("Enabled=Yes;Delay=0;RequiredDelay=0", "ISO-8859-1"));
        // With no File stored, the Command field has no value attribute.
        assertTrue(request(thePage, null).contains("name=\"Command\" type=\"text\">"));
        request("/cfgeventaction", theData + URLEncoder.encode("Enabled=Yes;Delay=0;RequiredDelay=0;File=\"/opt/run.sh\" -x", "ISO-8859-1"));
        // The quotes of the stored command come back escaped as &quot; inside the value attribute.
        assertTrue(request(thePage, null).contains("value=\"&quot;/opt/run.sh&quot; -x\""));
    }

    @Test
    public void anActionPageRenderedAgainForAnotherEventShowsOnlyItsOwnForm() throws Exception
    {
        // alice is stored as the recipient for BatteryDischarged only.
        request("/cfgeventaction", "Action=UserNotification&Event=BatteryDischarged&Data="
            + URLEncoder.encode("Enabled=Yes;Delay=0;Notify=alice;Interval=0", "ISO-8859-1"));
        Hashtable theEvents = (Hashtable)M11Test.get(theAgent, FlexEventList.kOid);
        PageContext theContext = new PageContext(Locale.US, null, null, theAgent);
        Action[] theActions = {new LogEventAction(), new NotifyUsersAction(), new RunCommandFileAction(), new ShutdownAction()};
        // Each action object renders BatteryDischarged first, then is pointed at PowerFailed and
        // refreshed. The second page must hold a single form and none of BatteryDischarged's
        // settings, such as alice.
        for (int i = 0; i < theActions.length; i++)
        {
            theActions[i].setEvent((IFlexEventDescriptor)theEvents.get("BatteryDischarged"));
            theActions[i].refresh(theContext);
            theActions[i].toHTML(theContext);
            theActions[i].setEvent((IFlexEventDescriptor)theEvents.get("PowerFailed"));
            theActions[i].refresh(theContext);
            String thePage = theActions[i].toHTML(theContext).toString();
            assertEquals(2, thePage.split("<FORM").length);
            assertFalse(thePage.contains("alice"));
        }
    }

    @Test
    public void theEventLogShowsTheNewestEventFirstAndIsErased() throws Exception
    {
        // Both events are registered for logging before they are raised.
        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerFailed.kOid, Integer.valueOf(0)));
        theAgent.set(RegisterEventToLog.kOid, new VariableBinding(PowerRestored.kOid, Integer.valueOf(0)));
        // The pauses give the agent time to log each event before the next one comes and before
        // the page is read.
        theAgent.update(new Event(PowerFailed.kOid));
        Thread.sleep(300);
        theAgent.update(new Event(PowerRestored.kOid));
        Thread.sleep(300);

        String thePage = request("/eventlog", null);
        int theRestored = thePage.indexOf("Utility power restored");
        // indexOf gives -1 when the text is absent, so > 0 also checks that the restored entry is
        // there; it must come before the failed one.
        assertTrue(theRestored > 0 && theRestored < thePage.indexOf("Utility power failed"));
        assertTrue(thePage.contains("/displayeventdetails?OID=" + PowerRestored.kOid + "&Action=Log"));
        // Posting Erase=Yes empties the log, and the answer is the page for an empty log.
        assertTrue(request("/eventlog", "Erase=Yes").contains("The event log is empty."));
    }
}
