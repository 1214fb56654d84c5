/*
 * Renders an HTML element whose attributes come from a key/value table: toHTML writes the opening
 * tag with each stored option as key="value", then the element's contents from contentsToHTML,
 * then the closing tag.
 */
package com.meldevo.m11.components.http.html;

import java.util.Enumeration;
import java.util.Hashtable;

public class HTMLTagWithOptions extends HTMLTag
{

	private Hashtable theOptions = new Hashtable();

	public String getOption( String inKey )
	{
		return (String) theOptions.get(inKey);
	}

	protected void setOption( String inKey, String inValue )
	{
		theOptions.put( inKey, inValue );
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		StringBuffer rval = new StringBuffer();
		Enumeration keys = theOptions.keys();

		rval.append( new StringBuffer("<").append(getTag()).toString() );

		// Attributes come out in the Hashtable's enumeration order, not in the order setOption was
		// called.
		while( keys.hasMoreElements() )
		{
			String key = (String) keys.nextElement();
			String value = (String) theOptions.get(key);
			rval.append( new StringBuffer(" ").append( key ).append( "=\"" ).append( value).append( "\"" ).toString() );
		}

		rval.append( ">" );
		rval.append( this.contentsToHTML(inPageContext) );
		rval.append( new StringBuffer("</").append( this.getTag()).append(">").toString() );
		return rval;
	}
}
