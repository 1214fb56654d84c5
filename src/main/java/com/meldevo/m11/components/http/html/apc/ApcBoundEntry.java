/*
 * Renders a named text input that can show an error message and an icon beside it when the page
 * context reports an invalid value for it. Two wrapper tables are built once, and both hold the
 * same TextInput: a plain one, and one with the icon, a message cell and the entry. Each render
 * checks the PageContext value named by the error context. If that value is set, its text is
 * escaped into kFormat and the error table is drawn; otherwise the plain table is drawn.
 */
package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.form.TextInput;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Image;

import java.text.MessageFormat;

public class ApcBoundEntry implements HTML
{
	/**
	 * Name of the PageContext value that marks an error for this entry; while it is null, the
	 * error layout is never shown.
	 */
	private String theErrorCtx = null;
	/**
	 * Recomputed on every render, so no state from an earlier render carries over.
	 */
	private boolean theEnabledFlag = false;
	private Table theEnabledWrapperTable = new Table();
	private Table theDisabledWrapperTable = new Table();
	private TextInput theEntry = new TextInput();
	private Image theIcon = new Image("images/exclamation.gif");
	private Text theMessage = new Text();
	private static final String kFormat = "[{0}] is an invalid value";


	public ApcBoundEntry( String inName )
	{
		theEntry.setName( inName );
		setupUI();
	}

	public ApcBoundEntry( String inName, String inErrorCtx )
	{
		setErrorContext( inErrorCtx );
		theEntry.setName( inName );
		setupUI();
	}

	public TextInput getEntry()
	{
		return theEntry;
	}

	public void setErrorContext( String inErrCtx )
	{
		theErrorCtx = inErrCtx;
	}

	private void setupDisabledUI()
	{
		theDisabledWrapperTable.setBorder( "0" );
		theDisabledWrapperTable.add( theEntry );
	}

	private void setupEnabledUI()
	{
		theEnabledWrapperTable.setBorder( "0" );

		Container row = new TableRow();
		Container messageCell = new TableData();
		Container entryCell = new TableData();

		// The icon cell spans two rows, so the message sits beside it in the first row and the
		// entry sits beside it in the second.
		TableData spanCell = new TableData();
		spanCell.setRowSpan("2");
		spanCell.add( theIcon );

		messageCell.add( theMessage );
		entryCell.add( theEntry );

		row.add( spanCell );
		row.add( messageCell );

		theEnabledWrapperTable.add( row );
		theEnabledWrapperTable.addRow( entryCell );
	}

	/**
	 * Both layouts are built up front, and the entry is added to each. A setting made through
	 * getEntry therefore shows in whichever layout is drawn.
	 */
	private void setupUI()
	{
		setupEnabledUI();
		setupDisabledUI();
	}

	/**
	 * Escapes the five HTML-special characters. For example, a<b becomes a&lt;b.
	 */
	private static String escapeHTML( String inText )
	{
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < inText.length(); i++ )
		{
			char c = inText.charAt(i);
			switch( c )
			{
				case '&': sb.append( "&amp;" ); break;
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '"': sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString();
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		StringBuffer rval = new StringBuffer();
		if( theErrorCtx != null && inPageContext.hasValue(theErrorCtx) )
		{
			String value = inPageContext.stringValue(theErrorCtx);

			if( value == null )
			{
				value = new String("{empty}");
			}
			// The value is escaped because it is put into the page as markup. It is passed as an
			// argument, so MessageFormat quoting rules apply only to kFormat. For example, "x<1"
			// becomes "[x&lt;1] is an invalid value".
			Object args[] = {escapeHTML(value)};

			String message = MessageFormat.format(kFormat, args );
			theMessage.setText( message );
			theEnabledFlag = true;
		}
		else
		{
			theEnabledFlag = false;
		}

		HttpDebug.HtmlComment( rval, new StringBuffer("Begin ApcBoundEntry: ").append(theEntry.toString()).toString() );
		// Only one of the two tables is rendered, so the entry appears once on the page.
		if( theEnabledFlag )
			rval.append( theEnabledWrapperTable.toHTML(inPageContext) );
		else
			rval.append( theDisabledWrapperTable.toHTML(inPageContext) );
		HttpDebug.HtmlComment( rval, new StringBuffer("End ApcBoundEntry: ").append(theEntry.toString()).toString() );
		return rval;
	}
}
