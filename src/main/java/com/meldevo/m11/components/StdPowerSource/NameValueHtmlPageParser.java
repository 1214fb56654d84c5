/*
 * Collects name=value lines from between the <BODY> and </BODY> tags of an HTML page into a
 * Hashtable, matching the tags case-insensitively anywhere in a line. A later duplicate of a name
 * replaces the earlier one.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.debug.DEBUG;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

public class NameValueHtmlPageParser {

	private static final String kHtmlBodyTagStart = "<BODY>";
	private static final String kHtmlBodyTagEnd = "</BODY>";
	private static final String kNameValueSeparator = "=";

	//--------------------------------------------------------------------------

	private NameValueHtmlPageParser() {}

	//--------------------------------------------------------------------------

	public static Hashtable parse( BufferedReader anInputStream )
		throws TransportCommException {

		Hashtable thePageData = new Hashtable();
		int theHtmlTagIndex = -1;

		if ( anInputStream != null )
			{
			try
				{
				boolean data = false;
				String line = anInputStream.readLine();

				while (line != null)
					{
					if (line.toUpperCase().indexOf(kHtmlBodyTagStart) != -1)
						{
						data = true;

						/* don't process the body tag line */
						line = anInputStream.readLine();
						if (line == null)
							break;
						}
					// This check also runs on the line right after <BODY>, so a </BODY> there ends
					// the data before anything is stored.
					if (line.toUpperCase().indexOf( kHtmlBodyTagEnd ) != -1 )
						{
						data = false;
						}
					if (data == true)
						{
						// The split is at the first "=", so "V=1=2" yields name "V" and value
						// "1=2". A line that ends in "=" or has none is skipped.
						theHtmlTagIndex = line.indexOf( kNameValueSeparator );
						if (theHtmlTagIndex >= 0 && line.length() > theHtmlTagIndex+1)
							{
							thePageData.put( line.substring(0,theHtmlTagIndex), line.substring(theHtmlTagIndex+1));
							}
						}
					line = anInputStream.readLine();
					}
				}
			catch (IOException e)
				{
				// A read failure ends parsing quietly and returns the pairs gathered so far.
				DEBUG.Log("StdPowerSource", "[parse] " + e.toString());
				}
			}
		else
			throw new TransportCommException();

		return thePageData;
		}
	}
