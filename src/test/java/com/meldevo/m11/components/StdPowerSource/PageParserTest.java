/*
 * Feeds the two card page parsers with pages loaded from test resources and with short inline
 * strings, and checks the Hashtable each returns. NameValueHtmlPageParser takes the name=value
 * lines of the page body, without the BODY tag line itself. ConfigHtmlPageParser joins repeated CL
 * entries with commas and ignores lines after the body ends. It also copes with a page that ends
 * with no newline or with a blank line before the body end.
 */
package com.meldevo.m11.components.StdPowerSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The parsers on pages as the card stand-in serves them (test resources).
 */
public class PageParserTest
{
    static BufferedReader page(String aName)
    {
        // The resource name is resolved relative to this class's package.
        return new BufferedReader(new InputStreamReader(PageParserTest.class.getResourceAsStream(aName)));
    }

    @Test
    public void statusPageGivesTheNameValueLinesOfItsBody() throws Exception
    {
        Hashtable theValues = NameValueHtmlPageParser.parse(page("online.htm"));
        assertEquals("1", theValues.get("UC"));
        assertEquals("0045:", theValues.get("6A"));
        assertEquals("24.0,C", theValues.get("54"));
        // Only the length of the MD value is checked: 32 characters.
        assertEquals(32, ((String)theValues.get("MD")).length());
        assertFalse(theValues.containsKey("<BODY>"));
    }

    @Test
    public void configPageJoinsTheDependentDevices() throws Exception
    {
        Hashtable theValues = ConfigHtmlPageParser.parse(page("maconfig.htm"));
        assertEquals("127.0.0.1,127.0.0.2", theValues.get("CL"));
        assertEquals("13053", theValues.get("PT"));
        assertEquals("127.0.0.1", theValues.get("PC"));
    }

    @Test
    public void configPageBodyMayEndRightAfterTheDependentDevices() throws Exception
    {
        Hashtable theValues = ConfigHtmlPageParser.parse(new BufferedReader(new StringReader("<BODY>\nCL=127.0.0.1\nCL=127.0.0.2\n</BODY>\nPT=1\n")));
        assertEquals("127.0.0.1,127.0.0.2", theValues.get("CL"));
        // PT comes after the body end, so the table holds CL alone.
        assertEquals(1, theValues.size());
    }

    @Test
    public void configPageMayEndWithTheDependentDevicesOrAShortLine() throws Exception
    {
        // A page cut off with no newline and no body end still yields its CL entry.
        assertEquals("127.0.0.1", ConfigHtmlPageParser.parse(new BufferedReader(new StringReader("<BODY>\nCL=127.0.0.1"))).get("CL"));
        // A blank line between the last CL and the body end must not lose the entry.
        assertEquals("127.0.0.1", ConfigHtmlPageParser.parse(new BufferedReader(new StringReader("<BODY>\nCL=127.0.0.1\n\n</BODY>"))).get("CL"));
    }
}
