/*
 * Posts form data to an HTTP URL on its own thread and records in a SetResult whether the server
 * answered 200. The constructor only opens and configures the connection; once the thread is
 * started, run writes the body, reads the response and sets the result.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.debug.DEBUG;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpFormPoster extends Thread{

	private String thePostData;
	private static String kPostMethod = "POST";
	private HttpURLConnection theConnection;
	private SetResult theSetResult;

	//---------------------------------------------------------------------

	public HttpFormPoster( URL aUrl, String aPostData, SetResult aSetResult )
					   throws MalformedURLException {

		thePostData = aPostData;
		theSetResult = aSetResult;

		try
			{
			// A non-HTTP URL or a failure while opening leaves theConnection null, which run
			// records as a failure.
			URLConnection theUnknownConnection = aUrl.openConnection();
			if( theUnknownConnection instanceof HttpURLConnection )
				{
				theConnection = (HttpURLConnection)theUnknownConnection;
				theConnection.setDoOutput( true );
				theConnection.setDoInput( true );
				theConnection.setUseCaches( false );
				theConnection.setRequestMethod( kPostMethod );
				}
			else
				{
				theConnection = null;
				}
			}
		catch( java.io.IOException e )
			{
			theConnection = null;
			}
		}

	//---------------------------------------------------------------------

	public void run() {

		if( theConnection != null )
			{
			BufferedReader respStream = null;
			InputStream instream = null;

			try
				{
				DataOutputStream outstream = new DataOutputStream( theConnection.getOutputStream() );

				// writeBytes keeps only the low eight bits of each char, so the post data must be
				// plain single-byte text.
				outstream.writeBytes( thePostData );
				outstream.flush();
				outstream.close();

				// Requesting the input stream waits for the response. HttpURLConnection throws
				// IOException here for error statuses, which reaches the catch below and is
				// recorded as a failure.
				instream = theConnection.getInputStream();

				respStream = new BufferedReader( new InputStreamReader( instream ));

				// The status line, e.g. "HTTP/1.1 200 OK", comes with the headers, not in the body
				// that the stream holds. A missing one is null and throws in indexOf. The generic
				// catch below then records failure.
				String responseLine = theConnection.getHeaderField( 0 );

				if( responseLine.indexOf( "HTTP/1.1" ) != -1)	/* Got a response line from the server */
					{
					// Index 9 falls just after "HTTP/1.1 ", so "HTTP/1.1 200 OK" succeeds while
					// "HTTP/1.1 201 Created" fails.
					if( responseLine.indexOf( "200" ) == 9)
						theSetResult.setSuccessful( true );
					else
						theSetResult.setSuccessful( false );
					}
				else
					{
					theSetResult.setSuccessful( false );
					}
				}
			catch( IOException e )
				{
				DEBUG.Trace( "Error reading URL");
				theSetResult.setSuccessful( false );
				}
			catch( Exception e ){ theSetResult.setSuccessful( false );}
			// instream is still null if the failure came before getInputStream. The resulting
			// exception is swallowed so that disconnect still runs.
			try { instream.close();} catch( Exception e ) {}
			try { theConnection.disconnect();} catch( Exception e ) {}  // Close the connection
			}
		else
			theSetResult.setSuccessful( false );
		}
	}
