package com.meldevo.m11.components.http.html;

/**
 * A tag with class and style that can be aligned and have a background color.
 */
public class HTMLTagWithAlignBackgroundColorClassStyle extends HTMLTagWithAlignClassStyle
{
	private static final String kBackgroundColorOption = "bgcolor";

	/**
	 * Set the background color.
	 * @param inColor in RGB hex format or by name
	 */
	public void setBackgroundColor( String inColor )
	{
		setOption( kBackgroundColorOption, inColor );
	}
}
