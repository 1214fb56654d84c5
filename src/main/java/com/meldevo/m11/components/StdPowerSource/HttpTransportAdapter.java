/*
 * Turns power source pages into Hashtables of name/value pairs. Configuration and status pages
 * arrive as raw bytes from the caller, while the control page is fetched with an HTTP GET of
 * /macontrol.htm from the stored host and port. Each kind of page is decoded into its own fixed
 * 8192-char buffer, which is reused on every call and exposed through the protected page
 * accessors, and is then handed to a line parser. A null host makes each of the three table
 * readers throw TransportCommException without reading anything.
 */
package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.debug.DEBUG;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class HttpTransportAdapter implements ITransportAdapter {

	private static final String kHttpProtocolId = "http";
	/**
	 * Each page is read into a buffer of at most this many chars. Anything longer is cut off
	 * before parsing.
	 */
	private static final int kMaxBufferSize = 8192;
	/**
	 * The three buffers are allocated once and overwritten in place. Chars past the latest read
	 * keep whatever an earlier, longer page left there.
	 */
	private char[] theRawHttpStatusBuffer;
	private char[] theRawHttpConfigBuffer;
	private char[] theRawHttpControlBuffer;
	private InetAddress theHost;
	private int theHttpPort;

	//---------------------------------------------------------------------

	public HttpTransportAdapter( InetAddress aHost, Integer aHttpPort )
		{
		theRawHttpStatusBuffer = new char[kMaxBufferSize];
		theRawHttpConfigBuffer = new char[kMaxBufferSize];
		theRawHttpControlBuffer = new char[kMaxBufferSize];
		theHost = aHost;
		// aHttpPort is unboxed here, so a null port throws NullPointerException.
		theHttpPort = aHttpPort.intValue();
		}

	//---------------------------------------------------------------------

	public Hashtable getConfigurationSet( byte[] aConfigFileRawData ) throws TransportCommException
		{
		Hashtable aStatus = null;

		if ( theHost != null )
			{
			try
				{
				ByteArrayInputStream istream = new ByteArrayInputStream( aConfigFileRawData );
				// InputStreamReader without a named charset decodes the bytes with the platform
				// default.
				BufferedReader in = new BufferedReader(new InputStreamReader( istream ) );

				/* read all the config data in one chunk */
				int chars_read = in.read(theRawHttpConfigBuffer, 0, kMaxBufferSize );

				/* If any data was read, make a new stream from the char array translate */
				if (chars_read > 0)
					aStatus = ConfigHtmlPageParser.parse( new BufferedReader(
						new CharArrayReader(theRawHttpConfigBuffer, 0, chars_read)));
				else /* nothing was read */
					throw new TransportCommException( "Could not read information from power source" );
				}
			catch (MalformedURLException e)
				{
				DEBUG.Log("StdPowerSource", "Malformed URL: " + e );
				}
			catch (IOException e)
				{
				DEBUG.Trace("IO Exception " + e.toString());
				DEBUG.Log("StdPowerSource", "IOException: " + e);
				}

			/* check to see if the configuration is valid, 'PT' */
			if( !aStatus.containsKey("PT"))
				throw new TransportCommException();
			}
		else
			{
			throw new TransportCommException();
			}
		return aStatus;
	}

		//---------------------------------------------------------------------

	public Hashtable getControlSet() throws TransportCommException
		{
		Hashtable aStatus = null;

		if ( theHost != null )
			{
			try
				{
				// The URL is built from the host's numeric address text, so forming it needs no
				// name lookup. The path is fixed to the control page.
				URL aUrl = new URL( kHttpProtocolId, theHost.getHostAddress(), theHttpPort, "/macontrol.htm");

				DEBUG.Trace("polling at <"+aUrl.toString()+">");
				DEBUG.Log("StdPowerSource", "Polling at <"+aUrl.toString()+">");

				InputStream istream = aUrl.openStream();
				BufferedReader in = new BufferedReader( new InputStreamReader( istream ) );

				/* read all the control data, chunk by chunk as it arrives, until the page ends or the buffer is full */
				int chars_read = 0;
				int chunk_read;
				try
					{
					// A network stream can deliver a page in pieces, so reads repeat at the
					// running offset until read returns -1 or 0 or the buffer is full. For
					// example, chunks of 1460 and 3000 chars leave chars_read at 4460, and the
					// next read asks for at most 8192 - 4460 = 3732.
					while ( chars_read < kMaxBufferSize && ( chunk_read = in.read( theRawHttpControlBuffer, chars_read, kMaxBufferSize - chars_read ) ) > 0 )
						chars_read += chunk_read;
					}
				finally
					{
					// Closing in finally releases the stream even when a read throws; the
					// IOException still reaches the handler below.
					istream.close();
					}

				/* If any data was read, make a new stream from the char array translate */
				if (chars_read > 0)
					aStatus = NameValueHtmlPageParser.parse( new BufferedReader(
						new CharArrayReader(theRawHttpControlBuffer, 0, chars_read)));
				else	/* nothing was read */
					throw new TransportCommException( "Could not read information from power source" );
				}
			catch (MalformedURLException e)
				{
				DEBUG.Log("StdPowerSource", "Malformed URL: " + e );
				}
			catch (IOException e)
				{
				DEBUG.Trace("IO Exception " + e.toString());
				DEBUG.Log("StdPowerSource", "IOException: " + e);
				// Unlike the configuration and status readers, a read failure on the control page
				// is reported to the caller as TransportCommException rather than only logged.
				throw new TransportCommException( "Could not read information from power source" );
				}

			}
		else
			{
			throw new TransportCommException();
			}
		return aStatus;
		}

		//---------------------------------------------------------------------

	public Hashtable getDataSet( byte[] aStatusFileRawData ) throws TransportCommException
		{
		Hashtable aStatus = null;

		if ( theHost != null )
			{
			try
				{
				ByteArrayInputStream istream = new ByteArrayInputStream(aStatusFileRawData);
				BufferedReader in = new BufferedReader(new InputStreamReader(istream));

				/* read all the status data in one chunk */
				int chars_read = in.read(theRawHttpStatusBuffer, 0, kMaxBufferSize );

				/* If any data was read, make a new stream from the char array translate */
				if (chars_read > 0)
					{
					// Only the first chars_read chars are parsed, so stale buffer content past
					// them never reaches the parser.
					aStatus =  NameValueHtmlPageParser.parse( new BufferedReader(new CharArrayReader(theRawHttpStatusBuffer, 0, chars_read)));
					// The stored value is the buffer array itself, all 8192 chars and not a copy.
					// The next getDataSet call rewrites it underneath the earlier table's entry.
					aStatus.put("mastatus", theRawHttpStatusBuffer);
					}
				else	/* nothing was read */
					throw new TransportCommException( "Could not read information from power source" );
				}
			catch (MalformedURLException e) { DEBUG.Log("StdPowerSource", "Malformed URL: " + e ); }
			catch (IOException e) { DEBUG.Trace("IO Exception " + e.toString()); DEBUG.Log("StdPowerSource", "IOException: " + e); }

			if( aStatus.containsKey("PT") )
				throw new TransportCommException();
			}
		else
			{
			throw new TransportCommException();
			}
		return aStatus;
		}

	//---------------------------------------------------------------------

	public InetAddress getHostAddress(){
		return theHost;
		}

	//---------------------------------------------------------------------

	public int getHostPort(){
		return theHttpPort;
		}

	//---------------------------------------------------------------------

	protected char[] getHttpConfigPage(){
		// Like the other two page accessors, this returns the live buffer, not a copy, so callers
		// see it change on the next read and their writes land in it.
		return theRawHttpConfigBuffer;
		}

	//---------------------------------------------------------------------

	protected char[] getHttpControlPage(){
		return theRawHttpControlBuffer;
		}

	//---------------------------------------------------------------------

	protected char[] getHttpStatusPage(){
		return theRawHttpStatusBuffer;
		}

	//---------------------------------------------------------------------

	public void setControlData(String aName, Object aValue) throws TransportCommException, SecurityException
		{
		}

	//---------------------------------------------------------------------

	public void setDataSet( Hashtable dataSet ) throws TransportCommException {
	}

	//---------------------------------------------------------------------

	public void setHostAddress( InetAddress aHost ){
		theHost =  aHost;
		}

	//---------------------------------------------------------------------

	public void setHostPort (Integer aHttpPort ) {
		// Like the constructor, this unboxes the Integer. The new port takes effect on the next
		// control page fetch, since the URL is built on each call.
		theHttpPort = aHttpPort.intValue();
		}
}
