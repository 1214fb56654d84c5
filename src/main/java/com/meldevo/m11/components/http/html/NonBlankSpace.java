package com.meldevo.m11.components.http.html;

/**
 * A space that browsers keep: it stops an empty cell from collapsing.
 */
public class NonBlankSpace implements HTML
{
	public StringBuffer toHTML( PageContext inPageContext )
	{
		return new StringBuffer( "&nbsp;" );
	}
}
