package com.meldevo.m11.components.http.html.apc;

/**
 * ApcFont.java
 *
 * The standard font in a given size and color, as used on the
 * dark menu and section bars.
 */

public class ApcFont extends ApcStandardFont
{
    /**
     * ApcFont - Public Constructor
     *
     * @param	String aSize
     *              the size of the font.
     * @param	String aColor
     *              the color of the font.
     */

    public ApcFont(String aSize, String aColor)
    {
        super(aSize, aColor);
    }
}
