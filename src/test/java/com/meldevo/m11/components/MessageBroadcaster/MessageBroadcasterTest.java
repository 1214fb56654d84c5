/*
 * Tests the message broadcaster in a full agent whose configuration holds only this component,
 * plus a defaults line that points BroadcastCommand at a copied broadcast.sh. Each test registers
 * recipients with two integer times, may add a rule that pairs an event with its clearing event,
 * and sends active or ended events. It then sleeps and reads broadcast.txt through messages() to
 * count what was sent and when. Recipients are read back through ListOfNotificationRecipients to
 * check registration, unregistration and survival across a restart.
 */
package com.meldevo.m11.components.MessageBroadcaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.M11;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.ds.events.flexEvents.environment.ContactFault1;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AddRule;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.ListOfNotificationRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RegisterRecipientForNotification;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RuleObject;
import com.meldevo.m11.ds.services.messageBroadcastGroup.UnRegisterRecipientForNotification;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The message broadcaster as the start creates and joins it, its command a copy of the stand-in
 * that appends to broadcast.txt beside it.
 */
public class MessageBroadcasterTest
{
    /**
     * The string form of AllRecipients' oid is the address for all recipients, and it appears as
     * "*ALL*" in the expected broadcast lines.
     */
    private static final String kAll = AllRecipients.kOid.toString();

    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    private File theConf;

    @Before
    public void setUp() throws Exception
    {
        // Each test gets a fresh configuration whose only .component file names
        // MessageBroadcaster, so that is the only component the agent creates.
        theConf = theFolder.newFolder("conf");
        new File(theConf, "components").mkdir();
        Files.write(new File(theConf, "components/MessageBroadcaster.component").toPath(),
            MessageBroadcaster.class.getName().getBytes());
        Files.write(new File(theConf, "defaults.txt").toPath(),
            "MessageBroadcaster BroadcastCommand Path broadcast.sh\n".getBytes());
        // The script is copied from stubs/broadcast.sh relative to the working directory and made
        // executable; the result of setExecutable is not checked.
        Files.copy(Paths.get("stubs/broadcast.sh"), new File(theConf, "broadcast.sh").toPath())
            .toFile().setExecutable(true);
    }

    private M11 start() throws Exception
    {
        // Each call builds a new agent on the same folder, which is how a test restarts with the
        // recipients and rules it stored.
        M11 theAgent = new M11(theConf);
        theAgent.start();
        return theAgent;
    }

    private static Event active(ObjectId anEvent, final String aText)
    {
        // The formatter ignores its object and locale and returns aText, so the broadcast message
        // is exactly aText, for example "Power failed".
        return new Event(anEvent, new IFormatter()
        {
            public String format(Object anObject)
            {
                return aText;
            }

            public String format(Object anObject, Locale aLocale)
            {
                return aText;
            }
        });
    }

    /** The stand-in's lines without their time: recipient, tab, message. */
    private List<String> messages() throws Exception
    {
        // When broadcast.txt does not exist yet, the loop runs over this empty list, and the
        // result is no messages.
        List<String> theMessages = new ArrayList<String>();
        File theFile = new File(theConf, "broadcast.txt");
        for (String theLine : theFile.exists() ? Files.readAllLines(theFile.toPath()) : theMessages)
            theMessages.add(theLine.substring(theLine.indexOf('\t') + 1));
        return theMessages;
    }

    private static Hashtable recipients(M11 anAgent) throws Exception
    {
        // The value is a Hashtable that maps the event oid's string to a Vector of Recipient.
        return (Hashtable)anAgent.get(ListOfNotificationRecipients.kOid).getValue();
    }

    @Test
    public void notifiesAfterTheDelayAndEveryIntervalUntilTheRuleClearsAlsoAfterARestart() throws Exception
    {
        M11 theAgent = start();
        // With the two times both set to 1, the checks below expect no message at 0.5 s and two
        // messages at 2.5 s, which fits sends at 1 s and 2 s.
        theAgent.set(RegisterRecipientForNotification.kOid, new Recipient(kAll, PowerFailed.kOid, 1, 1));
        // The clearing event first, as the defaults give this pair.
        theAgent.set(AddRule.kOid, new RuleObject(PowerRestored.kOid, PowerFailed.kOid));
        // The stop and the start below check that the recipient and the rule come back from
        // storage.
        theAgent.stop();

        theAgent = start();
        Vector theList = (Vector)recipients(theAgent).get(PowerFailed.kOid.toString());
        assertEquals(kAll, ((Recipient)theList.firstElement()).getAddress());
        theAgent.update(active(PowerFailed.kOid, "Power failed"));
        Thread.sleep(500);
        assertEquals(0, messages().size());
        Thread.sleep(2000);
        assertEquals(Collections.nCopies(2, "*ALL*\tPower failed"), messages());
        // PowerRestored clears PowerFailed through the rule, so 1.5 s later there is still no
        // third line.
        theAgent.update(new Event(PowerRestored.kOid));
        Thread.sleep(1500);
        assertEquals(2, messages().size());
        theAgent.stop();
    }

    @Test
    public void eachRecipientKeepsItsTimesAndEitherEventOfARuleClears() throws Exception
    {
        M11 theAgent = start();
        // The event first and its clearing event second, as the defaults give this pair.
        theAgent.set(AddRule.kOid, new RuleObject(InternalTemperatureExceeded.kOid, InternalTemperatureInRange.kOid));
        // The first recipient has times 0 and 1, and the second, for all recipients, has times 1
        // and 0; the counts below are read 1.6 s after the first update.
        theAgent.set(RegisterRecipientForNotification.kOid, new Recipient("bob", InternalTemperatureExceeded.kOid, 0, 1));
        theAgent.set(RegisterRecipientForNotification.kOid, new Recipient(kAll, InternalTemperatureExceeded.kOid, 1, 0));
        theAgent.update(active(InternalTemperatureExceeded.kOid, "Too hot"));
        Thread.sleep(300);
        // Sent again while active, it does not start the times over.
        theAgent.update(active(InternalTemperatureExceeded.kOid, "Too hot"));
        Thread.sleep(1300);
        // If the times are counted from the first update, times 0 and 1 give sends at 0 s and 1 s,
        // and time 1 for all recipients gives one send at 1 s.
        assertEquals(2, Collections.frequency(messages(), "bob\tToo hot"));
        assertEquals(1, Collections.frequency(messages(), "*ALL*\tToo hot"));
        // The clearing event of the rule stops both recipients: 1.2 s later the total is still 3.
        theAgent.update(new Event(InternalTemperatureInRange.kOid));
        Thread.sleep(1200);
        assertEquals(3, messages().size());
        theAgent.stop();
    }

    @Test
    public void anEndedEventOrAnUnregisteredRecipientIsNotNotified() throws Exception
    {
        M11 theAgent = start();
        theAgent.set(RegisterRecipientForNotification.kOid, new Recipient("bob", ContactFault1.kOid, 1, 1));
        theAgent.set(RegisterRecipientForNotification.kOid, new Recipient(kAll, ContactFault1.kOid, 1, 1));
        theAgent.update(active(ContactFault1.kOid, "Contact 1 open"));
        Thread.sleep(300);
        // The event ends 0.3 s after it starts, before the one-second delay, so nobody is
        // notified.
        theAgent.update(new Event(ContactFault1.kOid, false));

        // Unregistering one address leaves only the all-recipients entry in the event's Vector.
        theAgent.set(UnRegisterRecipientForNotification.kOid, new Recipient("bob", ContactFault1.kOid, 0, 0));
        Vector theList = (Vector)recipients(theAgent).get(ContactFault1.kOid.toString());
        assertEquals(1, theList.size());
        assertEquals(kAll, ((Recipient)theList.firstElement()).getAddress());

        theAgent.update(active(ContactFault1.kOid, "Contact 1 open"));
        Thread.sleep(300);
        try
        {
            // A null address is rejected with InvalidValueException, and fail() makes the test
            // fail if the set is accepted.
            theAgent.set(RegisterRecipientForNotification.kOid, new Recipient(null, ContactFault1.kOid, 0, 0));
            fail();
        }
        catch (InvalidValueException e)
        {
        }
        // The address of all recipients turns the event's notification off, as the pages do.
        theAgent.set(UnRegisterRecipientForNotification.kOid, new Recipient(kAll, ContactFault1.kOid, 0, 0));
        // The event's key is removed from the table altogether, not left with an empty Vector.
        assertFalse(recipients(theAgent).containsKey(ContactFault1.kOid.toString()));
        // 1.2 s after the second activation, past the one-second delay, no line exists, because no
        // recipient is left.
        Thread.sleep(1200);
        assertEquals(0, messages().size());
        theAgent.stop();
    }
}
