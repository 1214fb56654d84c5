package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTagWithBackgroundColorClassStyle;

/**
 * The Body element
 * <dl>
 * <dt><b>Class Attribute</b></dt>
 * <dd>
 *    The Body element can access an external style sheet class
 *    through the public method <code>setClass()</code>.
 * </dd>
 * <dt><b>Style Attribute</b></dt>
 * <dd>
 *    The Body element can access the styles an external style
 *    sheet through the public method <code>setStyle()</code>.
 * </dd>
 * </dl>
 */
public class Body extends HTMLTagWithBackgroundColorClassStyle
{
  /**
   * Passed to setTag in the constructor so this element renders as BODY.
   */
  private static final String kTag = "BODY";
  
  // option names
  private static final String kActiveLinkColorOption = "alink";
  /**
   * Attribute names as written into the tag; each color setter stores its value under one of
   * these, so renaming one changes the emitted HTML.
   */
  private static final String kUnvisitedLinkColorOption = "link";
  private static final String kTextColorOption = "text";
  private static final String kVisitedLinkColorOption = "vlink";
  
  
  /**
   * The tag is set right after the base constructor, before any option can be added.
   */
  public Body()
  {
    super();
    setTag(kTag);
  }



  /**
   * Set the active link color.
   * @param color a string representing the active link color
   *    specified in RGB hex format or by name
   */
  public void setActiveLinkColor(String color)
  {
    // The color is passed through unchecked; a name like "red" or a hex string like "#FF0000" is
    // accepted as given.
    setOption(kActiveLinkColorOption,color);
  }



  /**
   * Set the default text color.
   * @param color a string representing the text color specified
   *    in RGB hex format or by name
   */
  public void setTextColor(String color)
  {
    setOption(kTextColorOption,color);
  }



  /**
   * Set the unvisited link color.
   * @param color a string representing the unvisited link color
   *    specified in RGB hex format or by name
   */
  public void setUnvisitedLinkColor(String color)
  {
    setOption(kUnvisitedLinkColorOption,color);
  }



  /**
   * Set the visited link color.
   * @param color a string representing the visited link color
   *    specified in RGB hex format or by name
   */
  public void setVisitedLinkColor(String color)
  {
    setOption(kVisitedLinkColorOption,color);
  }
}
