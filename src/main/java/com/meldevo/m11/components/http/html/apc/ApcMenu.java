/*
 * Draws the navigation menu as nested tables. The menu holds an optional graphic, one row per menu
 * item, the sub items of each selected item, and a closing block that links to a URL read from the
 * data source. Selection comes from an ApcMenuState stored in the PageContext as "State", and each
 * render rewrites every item's and sub item's action from that state's query string. When a sub
 * item is selected, its remembered action is also emitted as a script that points the second frame
 * at it. The text for the closing block is loaded from a resource bundle in the page's locale on
 * every render.
 */
package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.document.Division;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.components.http.html.util.Image;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.services.AAOL.AAOLPCNetworkShutdownURL;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ApcMenu implements HTML
{
	public static final int kMaxMenuItem = 4;
	private static final String kResourceFile = "com.meldevo.m11.components.http.I18N.OmahaUI";
	private static final String kAAOLId = "AAOL";
	/**
	 * Set by setupLanguage; when the lookup fails it keeps its old value, which is null at first.
	 */
	private String theAAOLText;

	Vector theMenuItems = new Vector();
	Image theMenuGraphic = null;
	Table theWrapper = new Table();
	// Each sub item's own action, as it was at its first render, since a render replaces the
	// item's action with the query string of its link.
	Hashtable theSubMenuActions = new Hashtable();

	private void addAAOL( PageContext inCx, Table inParentTable )
	{
		// A separator row comes first. It is followed by the nested table, inside a row where a 4%
		// spacer cell precedes a cell spanning 3 columns.
		inParentTable.addRow( new ApcMenuItemSeparator() );
		Table aaolTable = new Table();
		aaolTable.setCellPadding( "0" );
		aaolTable.setCellSpacing( "0" );
		aaolTable.setBorder( "0" );
		aaolTable.setWidth( "130" );

		Image aaolIcon = new Image( "images/aaolsquare.gif", "40", "60" );
		aaolIcon.setBorder("0");
		TableData aaolIconCell = new TableData();
		aaolIconCell.setAlignment( "center" );
		aaolIconCell.setBackgroundColor( "003366" );
		aaolIconCell.setWidth("60");
		aaolIconCell.setHeight( "35" );

		Container fontCell = new ApcFont( "-2", "#FFFFFF" );
		fontCell.add( new Text( theAAOLText ) );

		TableData aaolTextCell = new TableData();
		aaolTextCell.setBackgroundColor( "003366" );
		aaolTextCell.setWidth("69");
		aaolTextCell.setHeight( "35" );
		aaolTextCell.setAlignment( "center" );
		// The icon link and the text link both use this one URL, and both open in a new window.
		String aaolURL = (String) inCx.get( AAOLPCNetworkShutdownURL.kOid );

		Anchor aaolIconAnchor = new Anchor();
		aaolIconAnchor.setStyle("visited: white;");
		aaolIconAnchor.setTarget("_blank");
		aaolIconAnchor.setHypertextReference( aaolURL );
		aaolIconAnchor.add( aaolIcon );

		Anchor aaolTextAnchor = new Anchor();
		aaolTextAnchor.setStyle("visited: white;");
		aaolTextAnchor.setTarget("_blank");
		aaolTextAnchor.setHypertextReference( aaolURL );
		aaolTextAnchor.add( fontCell );

		aaolIconCell.add( aaolIconAnchor );
		aaolTextCell.add( aaolTextAnchor );

		TableRow iconRow = new TableRow();
		iconRow.add( aaolIconCell );
		iconRow.add( aaolTextCell );
		aaolTable.add( iconRow );
		inParentTable.add( new Text("\n\n<!-- Beginning AAOL -->\n\n") );

		TableRow finalRow = new TableRow();
		TableData td1 = new TableData();
		TableData td2 = new TableData();
		td1.setWidth( "4%" );
		td1.add( new NonBlankSpace() );
		td2.setColumnSpan( "3" );
		td2.add( aaolTable );
		finalRow.add( td1 );
		finalRow.add( td2 );

		inParentTable.add( finalRow );
		inParentTable.add( new Text("\n\n<!-- End AAOL -->\n\n") );
	}

	public void addMenuGraphic( Image inImage )
	{
		theMenuGraphic = inImage;
	}

	public int addMenuItem( ApcMenuItem inItem )
	{
		theMenuItems.addElement( inItem );
		// indexOf finds the first match, so adding the same item twice returns the index of its
		// first entry.
		return theMenuItems.indexOf( inItem );
	}

	public ApcMenuItem getMenuItem( int inIndex )
	{
		return (ApcMenuItem) theMenuItems.elementAt( inIndex );
	}

	public int getMenuItemCount()
	{
		return theMenuItems.size();
	}

	public void setupLanguage( Locale inLocale )
	{
		String key = kResourceFile;

		try {
			// key holds whatever is being looked up. A failure message therefore names the bundle
			// if the bundle is missing, and the kAAOLId key if only the string is missing.
			ResourceBundle r = ResourceBundle.getBundle( key, inLocale );

			key = kAAOLId;
			theAAOLText = r.getString( key );
		}
		catch( MissingResourceException e ) {
			String em = new StringBuffer( "Http cannot load a needed resource called: " ).append( key ).toString();
			DEBUG.Trace( em );
			DEBUG.Log( getClass().getName(), "Malformed resource file",  new StackTraceDebugModel(e) );
		}
	}

	private void setupTables( Table outTable, Table inTable )
	{
		outTable.setBorder( "0" );
		outTable.setWidth( "100%" );
		outTable.setHeight( "100%" );
		outTable.setBackgroundColor("#003366");
		outTable.setCellPadding( "0" );
		outTable.setCellSpacing( "0" );

		inTable.setBorder( "0" );
		inTable.setWidth( "100%" );
		inTable.setCellPadding( "0" );
		inTable.setCellSpacing( "0" );

		// The outer table holds one top-aligned cell containing the inner table, and the inner
		// table receives all menu rows.
		TableData td = new TableData();
		td.setVerticalAlignment( "top" );
		td.add( inTable );
		TableRow r = new TableRow( td );
		outTable.add( r );
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		// The menu state must be stored under "State" before rendering.
		ApcMenuState menuState = (ApcMenuState) inPageContext.getValue("State");
		StringBuffer rval = new StringBuffer();
		String action = null;
		setupLanguage( inPageContext.getLocale() );
		Table t = new Table();
		TableRow tr = null;
		TableData td = null;

		// The wrapper is built anew on each render, so a second one does not repeat the menu or
		// its script.
		theWrapper = new Table();
		setupTables( theWrapper, t );

		if( theMenuGraphic != null )
		{
			tr = new TableRow();
			td = new TableData();
			Division d = new Division();
			td.setColumnSpan("4");
			d.setAlignment( "center" );
			d.add( theMenuGraphic );
			td.add( d );
			tr.add( td );
			t.add( tr );
			t.add( new ApcMenuItemSeparator() );
		}

		// A state that names a sub item makes that menu/sub pair the selected pair before the loop
		// below marks the items.
		if( menuState.theThisSubMenuItem != ApcMenuState.kInvalidMenuItem )
		{
			menuState.theSelectedMenuItem = menuState.theThisMenuItem;
			menuState.theSelectedSubMenuItem = menuState.theThisSubMenuItem;
		}

		int menuCount = getMenuItemCount();
		for( int i = 0; i < menuCount; i++ )
		{
			ApcMenuItem mi = getMenuItem(i);

			if( mi != null )
			{
				// Sets the state's current pair to this item with no sub item and clears Action,
				// before reading the query string that becomes the item's action.
				menuState.setThis( i, ApcMenuState.kInvalidMenuItem );
				mi.setSelected( menuState.getItemState(i) );
				menuState.Action = "";
				mi.setAction( menuState.getQueryString() );
				t.add( mi );

				if( mi.isSelected() )
				{
					int submenuCount = mi.getSubMenuItemCount();
					// sub menu items are numbered from 1; 0 stands for the menu item itself
					for( int k = 1; k <= submenuCount; k++ )
					{
						// For a selected item with 3 sub items, k runs 1 to 3 and reads sub items
						// 0 to 2, because k - 1 converts to the zero-based index.
						ApcSubMenuItem smi = mi.getSubMenuItem(k-1);
						if( smi != null )
						{
							theSubMenuActions.putIfAbsent( smi, smi.getAction() );
							// Only the selected pair shows as selected, whatever an earlier render set.
							smi.setSelected( false );
							if( ( menuState.theSelectedMenuItem == i ) && ( menuState.theSelectedSubMenuItem == k) )
							{
								smi.setSelected( true );
								// The selected sub item's remembered action, not its rewritten
								// one, is kept for the script below.
								action = (String) theSubMenuActions.get( smi );
							}
							menuState.setThis(i, k);
							// JavaScript items keep their current action. Other items get the
							// query string read after setThis(i, k), with Action set to their
							// remembered action.
							if( smi.isJavaScript() )
							{
								menuState.Action = "";
								smi.setAction(smi.getAction());
							}
							else
							{
								menuState.Action = (String) theSubMenuActions.get( smi );
								smi.setAction( menuState.getQueryString() );
							}
							t.add( smi );
						}
					}
				}
			}
		}

		// The closing block is added after all items, so it ends the menu.
		addAAOL( inPageContext, t );

		if( action != null )
		{
			StringBuffer sb = new StringBuffer();
			sb.append( new StringBuffer("<SCRIPT>parent.frames[1].location.href=\"").append(action).append("\"</SCRIPT>").toString() );
			// The script goes into the wrapper after the menu cell, so it is output after the
			// menu.
			theWrapper.add( new Text(sb.toString()) );
		}

		HttpDebug.HtmlComment( rval, "Begin ApcMenu" );
		rval.append( theWrapper.toHTML(inPageContext) );
		HttpDebug.HtmlComment( rval, "End ApcMenu" );
		return rval;
	}

	private void toggleMenuItem( int inIndex )
	{
		if( inIndex != 0 )
		{
			ApcMenuItem m = getMenuItem( inIndex );
			m.toggleSelected();
		}
	}

	private void toggleSubMenuItem( int inMenuIndex, int inSubMenuIndex )
	{
		if( inMenuIndex != 0 )
		{
			ApcMenuItem m = getMenuItem( inMenuIndex );
			ApcSubMenuItem sm = m.getSubMenuItem( inSubMenuIndex );
			sm.toggleSelected();
		}
	}
}
