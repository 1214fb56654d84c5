/*
 * Exercises SecureHttpTransportAdapter and its helpers against HttpServer instances on loopback,
 * each bound to a port the system picks and playing the card. The servers either accept a form or
 * serve the page read from the resource online.htm. Form tests capture the posted body through a
 * queue and compare it. Page tests serve the resource re-signed or split into two writes, or hand
 * it straight to getDataSet. Each test starts its own server and stops it at the end, so the tests
 * share no state.
 */
package com.meldevo.m11.components.StdPowerSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.util.MD5;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SecureHttpTransportAdapterTest
{
    /**
     * Reads a resource that sits next to this class on the classpath; for a missing resource
     * getResourceAsStream returns null and the call fails with a NullPointerException.
     */
    static byte[] page(String aName) throws Exception
    {
        return SecureHttpTransportAdapterTest.class.getResourceAsStream(aName).readAllBytes();
    }

    /**
     * The form's digest is md5("name=value," + token + user + pass phrase), here of
     * "macontrol1_maxctrl_shutdown_1=5,abcm11m11phrase".
     */
    @Test
    public void loginFormCarriesTheDigestOfRequestTokenUserAndPhrase() throws Exception
    {
        // The handler runs on the server's thread, so a blocking queue hands the posted body to
        // the test thread, where poll waits up to 5 s for it.
        final LinkedBlockingQueue theForms = new LinkedBlockingQueue();
        // Port 0 lets the system choose a free port, which is read back through getAddress for the
        // adapter.
        HttpServer theCard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        theCard.createContext("/Forms/macontrol1", e -> {
            theForms.add(new String(e.getRequestBody().readAllBytes()));
            e.sendResponseHeaders(200, -1);
            e.close();
        });
        theCard.start();
        SecureHttpTransportAdapter theAdapter = new SecureHttpTransportAdapter(InetAddress.getByName("127.0.0.1"),
            Integer.valueOf(theCard.getAddress().getPort()), "m11", "m11phrase");
        theAdapter.setControlData("macontrol1_maxctrl_shutdown_1=", "5");
        theAdapter.tokenGranted("abc");
        // In the expected body the underscores of the name are escaped as %5f and the comma
        // between value and digest as %2C.
        assertEquals("macontrol1%5fmaxctrl%5fshutdown%5f1=5%2C8445b92ef7bd6babea96aacbc28a684e", theForms.poll(5, TimeUnit.SECONDS));
        theCard.stop(0);
    }

    @Test
    public void noTokenIsHandedOnWhileTheCardDeniesAccess() throws Exception
    {
        // ISO-8859-1 maps each byte to one char and back. After CI=0 becomes CI=1 the MD value is
        // recomputed as md5 of everything before "MD=" followed by user and phrase, so the adapter
        // still takes the page as correctly signed.
        String theText = new String(page("online.htm"), "ISO-8859-1").replace("CI=0", "CI=1");
        MD5 theDigest = new MD5();
        theDigest.Init();
        theDigest.Update(theText.substring(0, theText.indexOf("MD=")) + "m11m11phrase");
        final byte[] thePage = theText.replaceFirst("MD=[0-9a-f]+", "MD=" + theDigest.asHex()).getBytes("ISO-8859-1");
        HttpServer theCard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        theCard.createContext("/macontrol.htm", e -> {
            e.sendResponseHeaders(200, thePage.length);
            e.getResponseBody().write(thePage);
            e.close();
        });
        theCard.start();
        // Vector is synchronized, so the adapter's thread can append tokens while the test reads
        // the vector afterwards.
        final Vector theTokens = new Vector();
        WaitForAdapterAccess theWait = new WaitForAdapterAccess(new SecureHttpTransportAdapter(InetAddress.getByName("127.0.0.1"),
            Integer.valueOf(theCard.getAddress().getPort()), "m11", "m11phrase"), t -> theTokens.addElement(t));
        theWait.start();
        // an interrupt cuts each wait between the tries short
        while (theWait.isAlive())
        {
            theWait.interrupt();
            theWait.join(100);
        }
        // An empty Vector equals theTokens only if the callback was never invoked.
        assertEquals(new Vector(), theTokens);
        theCard.stop(0);
    }

    @Test
    public void formThatTheCardAcceptsIsReportedSuccessful() throws Exception
    {
        HttpServer theCard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        theCard.createContext("/Forms/macontrol1", e -> {
            e.getRequestBody().readAllBytes();
            e.sendResponseHeaders(200, -1);
            e.close();
        });
        theCard.start();
        SetResult theResult = new SetResult();
        // HttpFormPoster posts "a=1" on its own thread and records the outcome in theResult;
        // join(5000) bounds the wait for it.
        HttpFormPoster thePoster = new HttpFormPoster(new URL("http://127.0.0.1:" + theCard.getAddress().getPort() + "/Forms/macontrol1"), "a=1", theResult);
        thePoster.start();
        thePoster.join(5000);
        assertTrue(theResult.wasSuccessful());
        theCard.stop(0);
    }

    @Test(expected = TransportCommException.class)
    public void pageSignedWithAnotherPhraseIsRefused() throws Exception
    {
        InetAddress theCard = InetAddress.getByName("127.0.0.1");
        // Port 80 is never contacted here, because getDataSet parses the bytes it is given. The
        // page passes with the phrase it was signed with, and with "wrong" the next line throws
        // the expected exception.
        assertEquals("0", new SecureHttpTransportAdapter(theCard, Integer.valueOf(80), "m11", "m11phrase").getDataSet(page("online.htm")).get("51"));
        new SecureHttpTransportAdapter(theCard, Integer.valueOf(80), "m11", "wrong").getDataSet(page("online.htm"));
    }

    @Test
    public void controlPageArrivingInPartsIsReadWhole() throws Exception
    {
        final byte[] thePage = page("online.htm");
        HttpServer theCard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        theCard.createContext("/macontrol.htm", e -> {
            e.sendResponseHeaders(200, thePage.length);
            // Only the first 100 bytes are flushed at first, and the rest follow after 200 ms, so
            // the page reaches the adapter in two pieces.
            e.getResponseBody().write(thePage, 0, 100);
            e.getResponseBody().flush();
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException ie)
            {
            }
            e.getResponseBody().write(thePage, 100, thePage.length - 100);
            e.close();
        });
        theCard.start();
        SecureHttpTransportAdapter theAdapter = new SecureHttpTransportAdapter(InetAddress.getByName("127.0.0.1"),
            Integer.valueOf(theCard.getAddress().getPort()), "m11", "m11phrase");
        assertEquals("583eef31cea4c0c0", theAdapter.getControlSet().get("CS"));
        theCard.stop(0);
    }

    @Test(expected = TransportCommException.class)
    public void controlPageOfACardThatCannotBeReachedFails() throws Exception
    {
        // Nothing is expected to listen on loopback port 1, so the connection is refused, and the
        // plain HttpTransportAdapter reports this as TransportCommException.
        new HttpTransportAdapter(InetAddress.getByName("127.0.0.1"), Integer.valueOf(1)).getControlSet();
    }
}
