package com.meldevo.m11.components.http.html;

/**
 * A tag with class and style that can also be aligned.
 */
public class HTMLTagWithAlignClassStyle extends HTMLTagWithClassStyle
{
	private static final String kAlignmentOption = "align";

	/**
	 * Set the alignment.
	 * @param inAlignment such as "left", "center" or "right"
	 */
	public void setAlignment( String inAlignment )
	{
		setOption( kAlignmentOption, inAlignment );
	}
}
