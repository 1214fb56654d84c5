package com.meldevo.m11.components.http.html;

/**
 * A tag that can name a style sheet class and carry inline styles.
 */
public class HTMLTagWithClassStyle extends HTMLTagWithOptions
{
	private static final String kClassOption = "class";
	private static final String kStyleOption = "style";

	/**
	 * Set the style sheet class.
	 * @param inClass the class name
	 */
	public void setClass( String inClass )
	{
		setOption( kClassOption, inClass );
	}

	/**
	 * Set the inline style.
	 * @param inStyle style declarations, such as "color: white;"
	 */
	public void setStyle( String inStyle )
	{
		setOption( kStyleOption, inStyle );
	}
}
