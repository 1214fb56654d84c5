package com.meldevo.m11.components.http.html.table;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.HTMLTagWithAlignBackgroundColorClassStyle;

/**
 * The TR element, whose cells are added as children.
 * @see Table
 */
public class TableRow extends HTMLTagWithAlignBackgroundColorClassStyle
{
  private static final String kTag = "TR";

  // option names
  private static final String kVerticalAlignmentOption = "valign";


  public TableRow()
  {
    super();
    setTag(kTag);
  }



  /**
   * Create a row holding the given item.
   * @param item the row's content, most often a TableData
   */
  public TableRow(HTML item)
  {
    this();
    add(item);
  }



  /**
   * Set the vertical alignment of the contents.
   * @param alignment <code>top</code>, <code>middle</code>,
   *    <code>bottom</code> or <code>baseline</code>
   */
  public void setVerticalAlignment(String alignment)
  {
    setOption(kVerticalAlignmentOption,alignment);
  }
}
