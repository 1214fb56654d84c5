package com.meldevo.m11.components.http.html.frame;

import com.meldevo.m11.components.http.html.HTMLTagWithOptions;

/**
 * The Frameset element.
 * @see HTMLTagWithOptions
 */
public class Frameset extends HTMLTagWithOptions
{
  private static final String kTag = "FRAMESET";

  // option names
  private static final String kColumnOptions = "cols";
  /**
   * setBorder writes both of these names from one width.
   */
  private static final String kIEBorderOptions = "framespacing";
  private static final String kNSBorderOptions = "border";
  private static final String kFrameBorderOptions = "frameborder";
  private static final String kRowOptions = "rows";


  public Frameset()
  {
    super();
    setTag(kTag);
  }



  /**
   * Set the border.
   * @param width in pixels
   */
  public void setBorder(String width)
  {
    // Both options get the same width, so "0" writes border and framespacing both as 0.
    setOption(kNSBorderOptions,width);
    setOption(kIEBorderOptions,width);
  }



  /**
   * Set the columns.
   * @param cols the columns
   */
  public void setColumns(String cols)
  {
    setOption(kColumnOptions,cols);
  }



  /**
   * Set the frame border option.  Frame border values expected
   * are "1" and "0" to turn the border on and off.
   * @param width either "1" or "0"
   */
  public void setFrameBorder(String width)
  {
    // Not validated; values other than "1" or "0" are passed through.
    setOption(kFrameBorderOptions,width);
  }



  /**
   * Set the rows.
   * @param rows the rows
   */
  public void setRows(String rows)
  {
    setOption(kRowOptions,rows);
  }

}
