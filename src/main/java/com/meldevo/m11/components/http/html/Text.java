/*
 * Wraps a fixed piece of text as an HTML node whose rendering is the text itself, unchanged.
 */
package com.meldevo.m11.components.http.html;

public class Text implements HTML
{
	private StringBuffer theText = null;

	public Text()
	{
		setText( "" );
	}

	public Text( String inText )
	{
		setText( new StringBuffer( inText ) );
	}

	/**
	 * The buffer is kept, not copied, so later changes to it show up in every render.
	 */
	public Text( StringBuffer inText )
	{
		setText( inText );
	}

	public void setText( String inText )
	{
		theText = new StringBuffer(inText);
	}

	public void setText( StringBuffer inText )
	{
		theText = inText;
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		return theText;
	}

	public String toString()
	{
		return theText.toString();
	}
}
