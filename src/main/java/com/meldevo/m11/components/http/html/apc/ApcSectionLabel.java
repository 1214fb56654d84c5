package com.meldevo.m11.components.http.html.apc;

/**
 * ApcSectionLabel.java
 *
 * The label of a row in an ApcSection, in the standard font.
 */

public class ApcSectionLabel extends ApcStandardFont
{
    /**
     * ApcSectionLabel - Public Constructor
     *
     * @param	String text
     *              the text of the label.
     */

    public ApcSectionLabel(String text)
    {
        super(text);
    }
}
