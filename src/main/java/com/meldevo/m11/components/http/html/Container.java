package com.meldevo.m11.components.http.html;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds other HTML and writes it one item after another, in the order the items were added.
 */
public class Container implements HTML
{
	private Vector theContents = new Vector();

	public void add( HTML inHtml )
	{
		theContents.addElement( inHtml );
	}

	protected StringBuffer contentsToHTML( PageContext inPageContext )
	{
		StringBuffer rval = new StringBuffer();
		Enumeration items = theContents.elements();

		while( items.hasMoreElements() )
		{
			rval.append( ((HTML) items.nextElement()).toHTML(inPageContext) );
		}
		return rval;
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		return contentsToHTML( inPageContext );
	}
}
