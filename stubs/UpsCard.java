/*
 * UpsCard: a stand-in for the UPS's network management card, for trying M11 on a machine that has
 * no UPS. It keeps the state of a UPS (on line or on battery, run time, load, battery charge,
 * temperatures, humidity, contacts, ...) and offers it as the agent's StdPowerSource reads it:
 *
 *   GET  /macontrol.htm     the status page, name=value lines between <BODY> and </BODY>, with the
 *                           access code CI, a fresh session token CS (the login challenge) and the
 *                           page's digest MD = md5(page text before "MD=" + user + pass phrase)
 *   GET  /maconfig.htm      the configuration page: the agent's event port PT, the dependent
 *                           devices CL, and the same SU/SR/PC/MV/MD entries
 *   POST /Forms/macontrol1  the control form (turn off after N minutes, shutdown delay, client);
 *                           its value ends with md5(name=value, + token + user + pass phrase),
 *                           checked against the tokens handed out; a wrong digest is refused
 *   GET  /state[?k=v&...]   shows the state, or changes it first (see the keys below)
 *
 * On each change of state it sends the status page as a UDP packet to the agent's event port.
 * The same k=v changes are read from standard input, one or more a line.
 *
 * Run:  java stubs/UpsCard.java [--port 3080] [--agent 127.0.0.1:3053] [--user m11] [--phrase m11phrase]
 * State keys: power=line|battery charge=% runtime=min load=% voltage=V temp=C intemp=C humidity=%
 *             upscomm=1|0 replace=0|1 fan=0|1 bypass=0|1 contact1..contact4=0|1 lowruntime=min on=1
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UpsCard
{
    private static final String kControlForm = "/Forms/macontrol1";

    private final Map<String, String> theState = new LinkedHashMap<>();
    private final ArrayDeque<String> theTokens = new ArrayDeque<>();
    private final SecureRandom theRandom = new SecureRandom();
    private final long theStart = System.currentTimeMillis();
    private String theUser = "m11";
    private String thePhrase = "m11phrase";
    private String theAddress = "127.0.0.1";
    private int thePort = 3080;
    private InetSocketAddress theAgent = new InetSocketAddress("127.0.0.1", 3053);
    private String theClients = "127.0.0.1";
    // minutes until the output turns off, -1 when no turn-off is pending
    private int theTurnOffMinutes = -1;
    private boolean theOutputOff;
    private String theShutdownDelay = "0";

    public static void main(String[] args) throws Exception
    {
        new UpsCard(args).run();
    }

    UpsCard(String[] args)
    {
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            if (args[i].equals("--port"))
                thePort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--agent"))
                theAgent = new InetSocketAddress(args[i + 1].split(":")[0], Integer.parseInt(args[i + 1].split(":")[1]));
            else if (args[i].equals("--user"))
                theUser = args[i + 1];
            else if (args[i].equals("--phrase"))
                thePhrase = args[i + 1];
            else
                throw new IllegalArgumentException("unknown option " + args[i]);
        }
        theClients = theAgent.getAddress().getHostAddress();
        String[] theDefaults = { "power=line", "charge=100", "runtime=45", "load=35", "voltage=230", "temp=24",
            "intemp=30", "humidity=45", "upscomm=1", "replace=0", "fan=0", "bypass=0", "contact1=0", "contact2=0",
            "contact3=0", "contact4=0", "lowruntime=5" };
        for (String d : theDefaults)
            theState.put(d.split("=")[0], d.split("=")[1]);
    }

    void run() throws Exception
    {
        HttpServer theServer = HttpServer.create(new InetSocketAddress(theAddress, thePort), 0);
        theServer.createContext("/macontrol.htm", e -> reply(e, 200, statusPage(true)));
        theServer.createContext("/maconfig.htm", e -> reply(e, 200, configPage()));
        theServer.createContext(kControlForm, this::control);
        theServer.createContext("/state", e -> {
            String theQuery = e.getRequestURI().getRawQuery();
            String theError = theQuery == null ? null : change(theQuery.replace('&', ' '));
            reply(e, theError == null ? 200 : 400, (theError == null ? "" : theError + "\n") + describe() + "\n");
        });
        theServer.start();
        log("card on http://" + theAddress + ":" + thePort + ", events to " + theAgent + ", user " + theUser);
        log(describe());
        send(configPage());
        send(statusPage(false));
        Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; })
            .scheduleAtFixedRate(this::minute, 1, 1, TimeUnit.MINUTES);
        BufferedReader theInput = new BufferedReader(new InputStreamReader(System.in));
        for (String theLine = theInput.readLine(); theLine != null; theLine = theInput.readLine())
        {
            String theError = change(theLine);
            log(theError != null ? theError : describe());
        }
        // standard input closed (e.g. started in the background): go on serving
        Thread.currentThread().join();
    }

    /**
     * Applies "key=value" changes separated by blanks; sends the status packet if anything changed.
     * @return an error text, or null
     */
    synchronized String change(String aChanges)
    {
        boolean isChanged = false;
        for (String theChange : aChanges.trim().split("\\s+"))
        {
            if (theChange.isEmpty())
                continue;
            String[] kv = URLDecoder.decode(theChange, StandardCharsets.UTF_8).split("=", 2);
            if (kv.length != 2 || !(theState.containsKey(kv[0]) || kv[0].equals("on")))
                return "unknown change " + theChange + " (keys: " + theState.keySet() + ", on)";
            if (kv[0].equals("power") && !kv[1].equals("line") && !kv[1].equals("battery"))
                return "power is line or battery";
            if (!kv[0].equals("power") && !kv[1].matches("-?[0-9]+(\\.[0-9]+)?"))
                return kv[0] + " takes a number";
            if (kv[0].equals("on"))
            {
                isChanged |= theOutputOff || theTurnOffMinutes >= 0;
                theOutputOff = false;
                theTurnOffMinutes = -1;
            }
            else
                isChanged |= !kv[1].equals(theState.put(kv[0], kv[1]));
        }
        if (isChanged)
            send(statusPage(false));
        return null;
    }

    /** Counts a pending turn-off down; at 0 the output turns off. */
    private synchronized void minute()
    {
        if (theTurnOffMinutes <= 0)
            return;
        if (--theTurnOffMinutes == 0)
        {
            theOutputOff = true;
            log("UPS output turned off");
        }
        send(statusPage(false));
    }

    private void control(HttpExchange anExchange) throws IOException
    {
        String theBody = new String(anExchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String theResult = login(theBody);
        if (theResult == null)
            reply(anExchange, 200, "HTTP/1.1 200 OK\n");
        else
        {
            log("login refused: " + theResult);
            reply(anExchange, 403, "HTTP/1.1 403 Forbidden\n" + theResult + "\n");
        }
    }

    /**
     * Checks the form's digest against the tokens handed out and carries out the request.
     * @return why it is refused, or null
     */
    synchronized String login(String aBody)
    {
        int theEquals = aBody.indexOf('=');
        if (theEquals < 0 || aBody.length() < theEquals + 33)
            return "malformed form " + aBody;
        String theName = URLDecoder.decode(aBody.substring(0, theEquals), StandardCharsets.ISO_8859_1);
        String theValue = URLDecoder.decode(aBody.substring(theEquals + 1, aBody.length() - 32), StandardCharsets.ISO_8859_1);
        String theDigest = aBody.substring(aBody.length() - 32);
        String theToken = null;
        for (String t : theTokens)
            if (md5(theName + "=" + theValue + t + theUser + thePhrase).equals(theDigest))
                theToken = t;
        if (theToken == null)
            return "digest of " + theName + " does not match (wrong user, pass phrase or token)";
        theTokens.remove(theToken);
        String theArgument = theValue.endsWith(",") ? theValue.substring(0, theValue.length() - 1) : theValue;
        if (theName.equals("macontrol1_control_shutdown_1"))
        {
            theTurnOffMinutes = Math.max(0, Integer.parseInt(theArgument.trim()));
            theOutputOff = theTurnOffMinutes == 0;
            log("login accepted: the UPS turns off in " + theTurnOffMinutes + " minutes");
        }
        else if (theName.equals("macontrol1_maxctrl_shutdown_1"))
        {
            theShutdownDelay = theArgument.trim();
            log("login accepted: shutdown delay set to 0x" + theShutdownDelay + " minutes");
        }
        else if (theName.equals("macontrol1_config_client_1"))
        {
            theClients = theClients + "," + theArgument.trim();
            log("login accepted: client " + theArgument + " registered");
            send(configPage());
        }
        else
            return "unknown request " + theName;
        send(statusPage(false));
        return null;
    }

    private String describe()
    {
        return "state " + theState + (theTurnOffMinutes > 0 ? ", turns off in " + theTurnOffMinutes + " min" : "")
            + (theOutputOff ? ", output off" : "");
    }

    private double number(String aKey)
    {
        return Double.parseDouble(theState.get(aKey));
    }

    private boolean flag(String aKey)
    {
        return number(aKey) != 0;
    }

    /** The status page from the state; with aToken a new session token (login challenge) in CS. */
    synchronized String statusPage(boolean aToken)
    {
        boolean onBattery = theState.get("power").equals("battery");
        int theStatus = (onBattery ? 1 << 3 : 0) | (flag("bypass") ? 1 << 4 : 0) | (number("load") > 100 ? 1 << 5 : 0)
            | (number("charge") <= 10 ? 1 << 6 : 0) | (flag("replace") ? 1 << 7 : 0);
        if (!onBattery && number("voltage") < 200)
            theStatus |= 1 << 1;
        if (!onBattery && number("voltage") > 250)
            theStatus |= 1 << 2;
        double theTemp = number("temp");
        double theHumidity = number("humidity");
        int theProbe = (theTemp > 35 ? 0x80 : 0) | (theTemp < 10 ? 0x40 : 0) | (theHumidity > 80 ? 0x20 : 0) | (theHumidity < 20 ? 0x10 : 0);
        StringBuilder p = new StringBuilder();
        line(p, "UC", theState.get("upscomm"));
        line(p, "01", "UPS 1500");
        line(p, "51", Integer.toHexString(theStatus));
        line(p, "47", "N");
        line(p, "66", String.format(Locale.ROOT, "%.1f", number("charge")));
        line(p, "6A", String.format(Locale.ROOT, "%04d:", (int)number("runtime")));
        line(p, "71", String.valueOf((int)number("lowruntime")));
        line(p, "LD", String.format(Locale.ROOT, "%.1f", number("load")));
        line(p, "4C", String.format(Locale.ROOT, "%.1f", onBattery ? 0 : number("voltage")));
        line(p, "43", String.format(Locale.ROOT, "%.1f", number("intemp")));
        line(p, "38", Integer.toHexString(number("intemp") >= 50 ? 1 << 7 : 0));
        line(p, "05", Integer.toHexString(flag("fan") ? 1 << 14 : 0));
        line(p, "7E", Integer.toHexString(flag("bypass") ? 1 << 1 : 0));
        line(p, "54", String.format(Locale.ROOT, "%.1f,C", theTemp));
        line(p, "48", String.format(Locale.ROOT, "%.1f,%%", theHumidity));
        line(p, "4A", Integer.toHexString(theProbe) + ",0");
        line(p, "56", "UPS 09.3");
        line(p, "63", "UPS_IDEN");
        line(p, "6D", "03/15/21");
        line(p, "6E", "SU0000000001");
        line(p, "78", "03/15/21");
        line(p, "SD", theTurnOffMinutes >= 0 || theOutputOff ? "1" : "0");
        line(p, "ST", String.valueOf(Math.max(0, theTurnOffMinutes)));
        line(p, "SM", theShutdownDelay);
        line(p, "MC", "1");
        String[] theProbeKeys = { "E0", "E1", "E2", "E3" };
        for (int i = 0; i < 4; i++)
            line(p, theProbeKeys[i], (theProbe & (0x80 >> i)) != 0 ? "1" : "0");
        for (String k : new String[] { "E4", "E5", "E6", "E7" })
            line(p, k, "0");
        String[] theContactKeys = { "E8", "E9", "EA", "EB" };
        for (int i = 0; i < 4; i++)
            line(p, theContactKeys[i], theState.get("contact" + (i + 1)));
        line(p, "CI", "0");
        if (aToken)
        {
            String theToken = Long.toHexString(theRandom.nextLong());
            theTokens.addLast(theToken);
            while (theTokens.size() > 8)
                theTokens.removeFirst();
            line(p, "CS", theToken);
        }
        return signed(p);
    }

    synchronized String configPage()
    {
        StringBuilder p = new StringBuilder();
        for (String theClient : theClients.split(","))
            line(p, "CL", theClient);
        line(p, "PT", String.valueOf(theAgent.getPort()));
        return signed(p);
    }

    private static void line(StringBuilder aPage, String aKey, String aValue)
    {
        aPage.append(aKey).append('=').append(aValue).append('\n');
    }

    /** Adds the card's identity entries and the digest over everything before "MD=". */
    private String signed(StringBuilder aBody)
    {
        // TA names the agent that is to relay the packet as a broadcast; none here, so nothing leaves this machine
        line(aBody, "TA", "0.0.0.0");
        line(aBody, "SU", Long.toHexString((System.currentTimeMillis() - theStart) / 1000));
        // the restart count: the start time in seconds grows with every restart, as a card's count does
        line(aBody, "SR", Long.toHexString(theStart / 1000));
        line(aBody, "PC", theAddress);
        line(aBody, "MV", "v2.1.0");
        String theSigned = "<HTML>\n<BODY>\n" + aBody;
        return theSigned + "MD=" + md5(theSigned + theUser + thePhrase) + "\n</BODY>\n</HTML>\n";
    }

    static String md5(String aText)
    {
        try
        {
            StringBuilder theHex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(aText.getBytes(StandardCharsets.ISO_8859_1)))
                theHex.append(String.format("%02x", b));
            return theHex.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private void send(String aPage)
    {
        try (DatagramSocket theSocket = new DatagramSocket())
        {
            byte[] theData = aPage.getBytes(StandardCharsets.ISO_8859_1);
            theSocket.send(new DatagramPacket(theData, theData.length, theAgent));
            log("event packet (" + theData.length + " bytes) sent to " + theAgent);
        }
        catch (IOException e)
        {
            log("event packet not sent: " + e);
        }
    }

    private void reply(HttpExchange anExchange, int aCode, String aText) throws IOException
    {
        byte[] theData = aText.getBytes(StandardCharsets.ISO_8859_1);
        anExchange.sendResponseHeaders(aCode, theData.length);
        try (OutputStream theOutput = anExchange.getResponseBody())
        {
            theOutput.write(theData);
        }
        if (!anExchange.getRequestURI().getPath().equals("/state"))
            log(anExchange.getRequestMethod() + " " + anExchange.getRequestURI() + " -> " + aCode);
    }

    private static void log(String aText)
    {
        System.out.println(new Date() + " UpsCard: " + aText);
    }
}
