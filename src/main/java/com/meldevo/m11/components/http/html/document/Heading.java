package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTagWithAlignClassStyle;

/**
 * The Heading element has an align option.
 * <dl>
 * <dt><b>Align Attribute</b></dt>
 * <dd>
 *    The Heading element can set the alignment through the
 *    public method <code>setAlign()</code>.
 * </dd>
 * <dt><b>Class Attribute</b></dt>
 * <dd>
 *    The Heading element can access an external style sheet class
 *    through the public method <code>setClass()</code>.
 * </dd>
 * <dt><b>Style Attribute</b></dt>
 * <dd>
 *    The Heading element can access the styles an external style
 *    sheet through the public method <code>setStyle()</code>.
 * </dd>
 * </dl>
 */
public class Heading extends HTMLTagWithAlignClassStyle
{
  /**
   * This heading's own tag, so headings built at the same time do not share it.
   */
  private String theTag = null;


  /**
   * The lowest heading level is 1 and the highest is 6.
   * @param level the header level
   */
  public Heading(int level)
  {
    super();
    // The level is not range checked: 3 gives "H3", and 0 or 7 give "H0" or "H7".
    theTag = new StringBuffer("H").append(level).toString();
    setTag(theTag);
  }
}
