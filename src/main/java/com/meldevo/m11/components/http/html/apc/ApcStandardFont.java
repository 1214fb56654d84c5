package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.font.Font;

/**
 * ApcStandardFont.java
 *
 * The standard Verdana/Arial/Helvetica font used on Apc pages.
 */

public class ApcStandardFont extends Font
{
    /**
     * ApcStandardFont - Public Constructor
     */

    public ApcStandardFont()
    {
        // Defaults to size "2" in black.
        this("2", "#000000");
    }

    /**
     * ApcStandardFont - Public Constructor
     *
     * @param	String text
     *              the text of the font.
     */

    public ApcStandardFont(String text)
    {
        // this() sets the face, size and color first. The text is then added as the font's
        // content.
        this();
        add(new Text(text));
    }

    /**
     * ApcStandardFont - Public Constructor
     *
     * @param	String aSize
     *              the size of the font.
     * @param	String aColor
     *              the color of the font.
     */

    public ApcStandardFont(String aSize, String aColor)
    {
	setFace("Verdana, Arial, Helvetica, sans-serif");
        setSize(aSize);
        setColor(aColor);
    }
}
