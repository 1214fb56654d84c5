/*
 * Builds the page banner once, in the constructor, as a table with three rows. The first row holds
 * a logo link, a tab image and a right-aligned server name; the second is a colored row with a
 * spacer image; the third is blank. Each render only refreshes the server-name text from the
 * PageContext value named by kServerNameId. It then renders the prebuilt table between begin and
 * end marker comments.
 */
package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.document.Division;
import com.meldevo.m11.components.http.html.font.Font;
import com.meldevo.m11.components.http.html.style.Bold;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.components.http.html.util.Image;

public class ApcBanner implements HTML
{
	public static final String kServerNameId = "ServerName";
	private Table theTable = new Table();
	/**
	 * This object is shared with the server-name cell, so setText in toHTML changes what the table
	 * renders without rebuilding the table.
	 */
	private Text theServerName = new Text();

	public ApcBanner()
	{
		Container row1 = new TableRow();
		TableRow row2 = new TableRow();

		row1.add( createApcLogo() );
		row1.add( createBlueWave() );
		row1.add( createServerName(theServerName) );
		row2.setBackgroundColor( "#666699" );
		row2.add( createInvisible() );
		setupTable();
		theTable.add( row1 );
		theTable.add( row2 );
		// This addRow call takes a single cell. The cell spans 3 columns to match the first row's
		// three cells, as the spacer cell in row 2 does.
		theTable.addRow( createEmptyCell() );
	}

	private TableData createApcLogo()
	{
		TableData rval = new TableData();
		Anchor anchor = new Anchor();
		Image apcLogo = new Image( "images/apclogo.gif", "45", "111" );
		apcLogo.setBorder( "0" );
		rval.setHeight( "51" );
		// The three first-row widths, 28%, 7% and 65%, add up to the table's 100%.
		rval.setWidth( "28%" );
		anchor.setStyle("visited: white;");
		anchor.setTarget("_blank");
		anchor.setHypertextReference("http://www.vendor.example");
		anchor.add( apcLogo );
		rval.add( anchor );
		return rval;
	}

	private TableData createBlueWave()
	{
		TableData rval = new TableData();
		Image blueWave = new Image( "images/bluetab.gif", "53", "55" );
		blueWave.setAlignment( "bottom" );
		rval.setHeight( "51" );
		rval.setWidth( "7%" );
		rval.setBackgroundColor( "#666699" );
		rval.add( blueWave );
		return rval;
	}

	private TableData createEmptyCell()
	{
		TableData rval = new TableData( new NonBlankSpace() );
		rval.setHeight( "7" );
		rval.setColumnSpan( "3" );
		return rval;
	}

	private TableData createInvisible()
	{
		TableData rval = new TableData();
		Image invis = new Image( "images/invis.gif", "2", "1" );
		rval.setHeight( "8" );
		rval.setColumnSpan( "3" );
		rval.add( invis );
		return rval;
	}

	private TableData createServerName( Text inServerName )
	{
		TableData rval = new TableData();
		Font serverName = new Font();
		// The name is followed by a NonBlankSpace, set in white bold at size 5, and aligned right
		// inside its cell.
		Division d = new Division();

		serverName.setFace( "Verdana, Arial, Helvetica, sans-serif" );
		serverName.setSize( "5" );
		serverName.setColor( "#FFFFFF" );
		serverName.add( inServerName );
		serverName.add( new NonBlankSpace() );
		d.setAlignment( "right" );
		d.add( new Bold( serverName ) );
		rval.setHeight( "51" );
		rval.setWidth( "65%" );
		rval.setBackgroundColor( "#666699" );
		rval.add( d );
		return rval;
	}

	private void setupTable()
	{
		theTable.setBorder( "0" );
		theTable.setWidth( "100%" );
		theTable.setCellPadding( "0" );
		theTable.setCellSpacing( "0" );
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		StringBuffer rval = new StringBuffer();

		// When the value is absent, the text from the previous render stays; before any value is
		// seen, the text is empty.
		if( inPageContext.hasValue(kServerNameId) )
		{
			theServerName.setText( inPageContext.stringValue(kServerNameId) );
		}

		// The markers go directly before and after the table in the same buffer.
		HttpDebug.HtmlComment( rval, "Begin ApcBanner" );
		rval.append( theTable.toHTML(inPageContext) );
		HttpDebug.HtmlComment( rval, "End ApcBanner" );
		return rval;
	}
}
