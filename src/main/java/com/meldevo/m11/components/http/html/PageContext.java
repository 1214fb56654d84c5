/*
 * Carries the state of one page render: the locale, the output writer, the posted form values and
 * a data source, plus a table of named values that components read and write while drawing. HTML
 * objects receive it in toHTML and use it to fetch, set and format data-source objects by
 * ObjectId. Data-source failures are traced and logged through DEBUG and become null or false
 * instead of being thrown. writeHTML renders an HTML tree against this context and prints the
 * result.
 */
package com.meldevo.m11.components.http.html;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.FormatterException;
import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.UnsupportedLocaleException;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public class PageContext
{
	/**
	 * Named values shared between components during a render; it is a Hashtable, so neither a name
	 * nor a value may be null.
	 */
	private Hashtable theValues = new Hashtable();
	private IDataSource theDataSource = null;
	private Locale theLocale = null;
	private PrintWriter theOutputWriter = null;
	/**
	 * Maps each posted name to a String array, of which only the first element is read; it stays
	 * null until primePostQueryValues creates it, unless the constructor was given a table.
	 */
	private Hashtable thePostQueryValues = null;

	public PageContext( Locale inLocale, PrintWriter inPrintWriter,
		Hashtable inPostQueryValues, IDataSource inDataSource )
	{
		theLocale = inLocale;
		theOutputWriter = inPrintWriter;
		thePostQueryValues = inPostQueryValues;
		theDataSource = inDataSource;
	}

	/**
	 * Splits pairs on ';' and each pair on '='. For example, "a=1;b=2" gives {a=1, b=2}. A
	 * repeated name keeps its last value; a name with no value, "a=" or "a", gets "".
	 */
	public static Hashtable ParsePostedData(String inPostData)
	{
		Hashtable rval = new Hashtable();
		StringTokenizer st = new StringTokenizer( inPostData, ";", false );

		while( st.hasMoreTokens() )
		{
			StringTokenizer equalsTok = new StringTokenizer(
				new String(st.nextToken() ), "=", false );
			// StringTokenizer drops empty tokens, so ";;" adds nothing, and only the first two
			// parts of a pair are kept: "a=b=c" stores a -> b.
			rval.put( new String( equalsTok.nextToken() ),
				equalsTok.hasMoreTokens() ? new String( equalsTok.nextToken() ) : "" );
		}
		return rval;
	}

	/**
	 * A missing name reads as false; a stored value that is not a Boolean throws
	 * ClassCastException.
	 */
	public boolean booleanValue( String inName )
	{
		Boolean rval = (Boolean) getValue( inName );
		if( rval == null )
		{
			rval = new Boolean(false);
		}
		return rval.booleanValue();
	}


	public String format( ObjectId inOid )
	{
		String rval = null;
		// The value is fetched first, and the formatter is looked up only for a non-null value; it
		// then formats in this context's locale. Every failure path leaves the result null.
		Object value = get( inOid );

		if( value != null )
		{
			try {
				IFormatter formatter = getFormatter( inOid );
				if( formatter != null )
				{
					rval = formatter.format(value, this.getLocale() );
				}
				else
				{
					String errorMsg = new StringBuffer("format: No formatter supported - ").append(inOid.toString() ).toString();
					DEBUG.Trace(errorMsg);
					DEBUG.Log( getClass().getName(), errorMsg );
				}
			} catch( FormatterException fe ) {
				String errorMsg = new StringBuffer( "format: FormatterException - ").append(inOid.toString() ).toString();
				DEBUG.Trace(errorMsg);
				DEBUG.Log( getClass().getName(), errorMsg,
					new StackTraceDebugModel( fe ) );
			} catch( UnsupportedLocaleException ule ) {
				String errorMsg = new StringBuffer( "format: UnsupportedLocaleException - ").append(inOid.toString() ).toString();
				DEBUG.Trace(errorMsg);
				DEBUG.Log( getClass().getName(), errorMsg,
					new StackTraceDebugModel( ule ) );
			}
		}
		return rval;
	}

	/**
	 * Returns null on an invalid id or a communication failure, the same as an object whose value
	 * is null. A component that answers on its own thread is waited for, up to 5 seconds.
	 */
	public Object get( ObjectId inOid )
	{
		Object rval = null;
		try {
			GetResult result = theDataSource.get( inOid );
			// Polls every 100 ms for at most 50 tries; after the last try getValue is read whether
			// or not the result is ready. An interrupt during the wait leaves the result null and
			// logs nothing.
			for( int i = 0; i < 50 && !result.isReady(); i++ )
				Thread.sleep( 100 );
			rval = result.getValue();
		} catch ( InterruptedException ie ) {
		} catch ( InvalidObjectIdException ioie ) {
			String errorMsg = new StringBuffer( "getObject: InvalidObjectIdException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ioie ) );
		} catch ( CommunicationException ce ) {
			String errorMsg = new StringBuffer( "getObject: CommunicationException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg);
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ce ) );
			}
		return rval;
	}

	public IFormatter getFormatter( ObjectId inOid )
	{
		IFormatter rval = null;

		// Reads the value at once, without the readiness wait that get uses.
		try {
			// 3 selects the formatter of the object
			rval = (IFormatter) theDataSource.get( inOid, 3 ).getValue();
		} catch ( InvalidObjectIdException ioie ) {
			String errorMsg = new StringBuffer( "getFormatter: InvalidObjectIdException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ioie ) );
		} catch ( CommunicationException ce ) {
			String errorMsg = new StringBuffer( "getFormatter: CommunicationException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ce ) );
		}
		return rval;
	}

	public Locale getLocale()
	{
		return theLocale;
	}

	public String getPostQueryValue( String inName )
	{
		String rval = null;
		String []val = null;

		// Gives null when nothing was posted, when the name is absent or when its array is empty;
		// otherwise it gives the first posted value.
		if( thePostQueryValues != null )
		{
			val = (String []) thePostQueryValues.get( inName );

			if( (val != null) && (val.length > 0) )
			{
				rval = val[0];
			}
		}
		return rval;
	}

	public Object getValue( String inName )
	{
		return theValues.get( inName );
	}

	public boolean hasPostQueryValue( String inName )
	{
		return( getPostQueryValue(inName) != null );
	}

	public boolean hasValue( String inName )
	{
		return theValues.containsKey( inName );
	}

	/**
	 * Creates the table on first use, then replaces any values already posted under the name, so
	 * getPostQueryValue(inName) then returns inValue.
	 */
	public void primePostQueryValues( String inName, String inValue )
	{
		if( thePostQueryValues == null )
			thePostQueryValues = new Hashtable();

		String []vals = new String[1];
		vals[0] = inValue;
		thePostQueryValues.put( inName, vals );
	}

	/**
	 * Returns false on any failure. Each exception is traced and logged instead of thrown. A set
	 * answered on another thread is waited for, as in get.
	 */
	public boolean set( ObjectId inOid, Object inValue )
	{
		boolean rval = false;
		try {
			SetResult result = theDataSource.set(inOid, inValue);
			// Uses the same 5-second polling as get; if the set is still not done, wasSuccessful
			// is asked anyway. An interrupt returns false.
			for( int i = 0; i < 50 && !result.isDone(); i++ )
				Thread.sleep( 100 );
			rval = result.wasSuccessful();
		} catch ( InterruptedException ie ) {
		} catch ( InvalidValueException ive ) {
			String errorMsg = new StringBuffer( "setObject: InvalidValueException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ive ) );
		} catch ( InvalidObjectIdException ioie ) {
			String errorMsg = new StringBuffer( "setObject: InvalidObjectIdException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ioie ) );
		} catch ( CommunicationException ce ) {
			String errorMsg = new StringBuffer( "setObject: CommunicationException - ").append(inOid.toString() ).toString();
			DEBUG.Trace( errorMsg );
			DEBUG.Log( getClass().getName(), errorMsg,
				new StackTraceDebugModel( ce ) );
		}
		return rval;
	}


	public void setValue( String inName, Object inValue )
	{
		theValues.put( inName, inValue );
	}

	/**
	 * A missing name gives an empty string, never null; a non-String value throws
	 * ClassCastException.
	 */
	public String stringValue( String inName )
	{
		String rval = (String) getValue(inName);
		if( rval == null )
		{
			rval = new String("");
		}
		return rval;
	}

	public void writeHTML( HTML inHtml )
	{
		// The whole tree is rendered into one buffer with this context before anything is printed;
		// the writer is not flushed here.
		theOutputWriter.print( inHtml.toHTML(this) );
	}


}
