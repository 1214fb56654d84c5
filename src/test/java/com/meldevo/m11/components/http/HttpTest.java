/*
 * Starts the Http component once for the class on a free port. Its storage answers that port for
 * every key, and its data source is backed by the static table theValues. The tests talk to it
 * over raw sockets with hand-written HTTP/1.0 requests; get adds a Basic Authorization header when
 * a login is given. Tests put the login into theValues, and nothing removes it, so what one test
 * puts changes what later requests see. One test starts a second Http on another port to check
 * that stop releases the socket and start binds it again.
 */
package com.meldevo.m11.components.http;

import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.ds.host.directory.ComponentDirectory;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthKey;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthUserName;
import com.meldevo.m11.ds.powersource.identification.ModelName;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Http component on a free port, serving the shipped HTML directory, with a data source that
 * answers the values in theValues.
 */
public class HttpTest
{
    /**
     * Keyed by ObjectId; entries put by any test stay for the rest of the run.
     */
    private static Hashtable theValues = new Hashtable();
    private static int thePort;
    private static IDataSource theDataSource;

    @BeforeClass
    public static void startHttp() throws Exception
    {
        // The probe socket is closed before Http binds, so the port is only known to have been
        // free at probe time.
        try (ServerSocket theProbe = new ServerSocket(0))
        {
            thePort = theProbe.getLocalPort();
        }
        // conf/components is resolved against the working directory the tests run in.
        theValues.put(ComponentDirectory.kOid, new File("conf/components").getAbsolutePath());
        theValues.put(ModelName.kOid, "Test UPS 1000");
        Http theHttp = new Http();
        theHttp.init(new IPermanentStorage()
        {
            // Every key read from storage answers the port, which is how the component comes to
            // listen on thePort.
            public Object readData(ComponentID aComponentId, String aKey) { return Integer.valueOf(thePort); }
            public void writeData(ComponentID aComponentId, String aKey, Object aValue) { }
            public void removeData(ComponentID aComponentId, String aKey) { }
        });
        theHttp.setDataSource(theDataSource = new IDataSource()
        {
            // Any oid not in theValues throws InvalidObjectIdException, so a page asking for other
            // values gets a failure for each of them.
            public GetResult get(ObjectId anOid) throws InvalidObjectIdException
            {
                if (!theValues.containsKey(anOid))
                    throw new InvalidObjectIdException(anOid.toString());
                GetResult theResult = new GetResult();
                theResult.setValue(theValues.get(anOid));
                return theResult;
            }
            // Whatever the oid and property, the value is a formatter that renders its input with
            // toString.
            public GetResult get(ObjectId anOid, int aProperty)
            {
                GetResult theResult = new GetResult();
                theResult.setValue(new IFormatter()
                {
                    public String format(Object anObject) { return anObject.toString(); }
                    public String format(Object anObject, Locale aLocale) { return anObject.toString(); }
                });
                return theResult;
            }
            public GetResult get(ObjectId anOid, Object aParameter) { return null; }
            // Every set reports failure, so any page that stores a setting sees it fail.
            public SetResult set(ObjectId anOid, Object aValue)
            {
                SetResult theResult = new SetResult();
                theResult.setSuccessful(false);
                return theResult;
            }
            public Enumeration getSupportedOids() { return null; }
        });
        theHttp.start();
        // The server may not be listening yet when start returns; awaitServer waits for the first
        // successful connect.
        awaitServer(thePort);
    }

    private interface PortCheck
    {
        void run() throws IOException;
    }

    private static void awaitServer(int aPort) throws Exception
    {
        await(() -> new Socket("127.0.0.1", aPort).close());
    }

    /** Runs aCheck every 50 ms until it succeeds, throwing its last failure after 5 s. */
    private static void await(PortCheck aCheck) throws Exception
    {
        // The sleep sits in the update clause, so it runs only after a failed try, and a success
        // breaks at once. Tries come about every 50 ms, and the first failure after the 5 s mark
        // is rethrown.
        for (long theEnd = System.currentTimeMillis() + 5000; ; Thread.sleep(50))
        {
            try
            {
                aCheck.run();
                break;
            }
            catch (IOException e)
            {
                if (System.currentTimeMillis() > theEnd)
                    throw e;
            }
        }
    }

    /**
     * readAllBytes returns only at end of stream, so this relies on the server closing the
     * connection after its answer.
     */
    private static String request(String aRequest) throws IOException
    {
        try (Socket theSocket = new Socket("127.0.0.1", thePort))
        {
            theSocket.getOutputStream().write(aRequest.getBytes("ISO-8859-1"));
            return new String(theSocket.getInputStream().readAllBytes(), "ISO-8859-1");
        }
    }

    private static String get(String aPath, String aLogin) throws IOException
    {
        // aLogin is "user:password" as Basic expects, and null sends no Authorization header at
        // all. The empty line that follows ends the headers.
        return request("GET " + aPath + " HTTP/1.0\r\n" + (aLogin == null ? ""
            : "Authorization: Basic " + Base64.getEncoder().encodeToString(aLogin.getBytes()) + "\r\n") + "\r\n");
    }

    @Test
    public void refusesAWrongLoginAndServesThePagesToTheRightOne() throws Exception
    {
        // No login is accepted while the data source has no user name and key.
        assertTrue(get("/main", "null:null").startsWith("HTTP/1.0 401"));

        // From here the data source answers this user name and key.
        theValues.put(AuthUserName.kOid, "admin");
        theValues.put(AuthKey.kOid, "secret phrase");
        String theRefused = get("/main", "admin:wrong");
        assertTrue(theRefused.startsWith("HTTP/1.0 401"));
        assertTrue(theRefused.contains("WWW-Authenticate: Basic") && theRefused.contains("Authorization Failure"));
        // A request without any Authorization header is refused as well.
        assertTrue(get("/main", null).startsWith("HTTP/1.0 401"));

        String thePage = get("/main", "admin:secret phrase");
        assertTrue(thePage.startsWith("HTTP/1.0 200"));
        // The model name on the page comes from theValues through the data source.
        assertTrue(thePage.contains("Test UPS 1000") && thePage.contains("not available"));

        // The image and the unknown paths are asked for without a login and still get their own
        // answers rather than 401.
        assertTrue(get("/images/invis.gif", null).contains("Content-Type: image/gif"));
        assertTrue(get("/no/such/file", null).startsWith("HTTP/1.0 404"));
        // A path climbing out of the served directory is answered 404, like a missing file.
        assertTrue(get("/../storage.ser", null).startsWith("HTTP/1.0 404"));
    }

    @Test
    public void aLogSettingThatFailsForAnUnknownEventShowsTheProblemPage() throws Exception
    {
        theValues.put(AuthUserName.kOid, "admin");
        theValues.put(AuthKey.kOid, "secret phrase");
        String theForm = "Event=NoSuchEvent&Enable=on";
        // Content-Length must equal the body's byte count; the form is ASCII, so length() gives
        // it.
        String thePage = request("POST /cfglogevent HTTP/1.0\r\nAuthorization: Basic "
            + Base64.getEncoder().encodeToString("admin:secret phrase".getBytes()) + "\r\nContent-Length: " + theForm.length() + "\r\n\r\n" + theForm);
        // The failure comes back as a 200 page carrying the message, not as an error status.
        assertTrue(thePage.startsWith("HTTP/1.0 200") && thePage.contains("Cannot set logging"));
    }

    @Test
    public void aStoppedServerClosesItsPortAndStartsAgain() throws Exception
    {
        int theFreePort;
        try (ServerSocket theProbe = new ServerSocket(0))
        {
            theFreePort = theProbe.getLocalPort();
        }
        // This instance takes its port from the constructor, is never initialised with storage and
        // shares the class's data source.
        Http theHttp = new Http(theFreePort);
        theHttp.setDataSource(theDataSource);
        theHttp.start();
        awaitServer(theFreePort);
        theHttp.stop();
        // The port is released as soon as the server's thread has left accept().
        await(() -> new ServerSocket(theFreePort).close());
        // Starting the same instance again has to bind the port anew.
        theHttp.start();
        awaitServer(theFreePort);
        theHttp.stop();
    }

    @Test
    public void answersAMalformedRequestLineWithBadRequest() throws Exception
    {
        // A request line with no HTTP version is answered 400.
        assertTrue(request("GET /main\r\n\r\n").startsWith("HTTP/1.0 400 Bad Request"));
    }
}
