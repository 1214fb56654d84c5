package com.meldevo.m11.components.http.html.table;

import com.meldevo.m11.components.http.html.HTML;

/**
 * The TD Element.
 * @see Table
 */
public class TableData extends TableRow
{

  /**
   * TableData reuses TableRow and only replaces its tag and adds cell options.
   */
  private static final String kTag = "TD";

  // option names
  private static final String kColumnSpanOption = "colspan";
  private static final String kHeightOption = "height";
  private static final String kRowSpanOption = "rowspan";
  private static final String kWidthOption = "width";


  public TableData()
  {
    super();
    // Replaces any tag set by the TableRow constructor, so the cell renders as TD.
    setTag(kTag);
  }



  /**
   * Create a table data cell containing the given item.
   * @param item an HTML object representing the table data cell's
   *    content
   */
  public TableData(HTML item)
  {
    // Runs the no-argument constructor first so the TD tag is set before the item is added.
    this();
    add(item);
  }



  /**
   * Set the column span in a table cell. Columns in the table
   * will expand to include the table cell that spans them.
   * @param width the number of columns to span
   */
  public void setColumnSpan(String width)
  {
    // The span is a count given as a string, such as "2" to cover two columns, and is not
    // validated.
    setOption(kColumnSpanOption,width);
  }



  /**
   * Set the table data cell height.
   * @param height this amount of pixels or a percent (%) that
   *    represents the height of the cell.
   */
  public void setHeight(String height)
  {
    setOption(kHeightOption,height);
  }



  /**
   * Set the row span in a table cell. Rows in the table will
   * expand to include the table cell that spans them.
   * @param height the number of rows to span
   */
  public void setRowSpan(String height)
  {
    setOption(kRowSpanOption,height);
  }


  /**
   * Set the table data cell width.
   * @param width in pixels or a percent (%) of the window
   *    width size in which the cell is based.
   */
  public void setWidth(String width)
  {
    setOption(kWidthOption,width);
  }

}
