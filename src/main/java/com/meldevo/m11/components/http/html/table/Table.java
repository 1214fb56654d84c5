package com.meldevo.m11.components.http.html.table;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.HTMLTagWithAlignBackgroundColorClassStyle;

/**
 * A TABLE element whose rows are added as children. Loud tables from HttpDebug force a visible
 * border.
 */
public class Table extends HTMLTagWithAlignBackgroundColorClassStyle
{
  private static final String kTag = "TABLE";

  // option names
  private static final String kBorderOption = "border";
  private static final String kCellPaddingOption = "cellpadding";
  private static final String kCellSpacingOption = "cellspacing";
  private static final String kColumnsOption = "cols";
  private static final String kFrameOption = "frame";
  private static final String kHorizontalSpaceOption = "hspace";
  private static final String kVerticalSpaceOption = "vspace";
  private static final String kWidthOption = "width";
  private static final String kHeightOption = "height";


  /**
   * The best way to create a table is to use the
   * addRow method to add table rows.
   * @see TableRow
   */
  public Table()
  {
    super();
    // When loud tables are on, the setBorder call below writes "1" rather than the empty string,
    // because in that mode setBorder ignores its argument.
    setTag(kTag);
    
    // show the border when loud tables are enabled
    if (HttpDebug.IsLoudTablesEnabled())
      setBorder("");
  }



  /**
   * Add rows to the table.
   * @param row an HTML object that is wrapped in a new TableRow
   */
  public void addRow(HTML row)
  {
    // Each call wraps its item in a new TableRow, so every addRow call adds exactly one row.
    add(new TableRow(row));
  }



  /**
   * Set the border.  When loud tables are enabled the border
   * is always set to "1".
   * @param width whose value may either be numeric or the empty
   *    string (<code>""</code>), indicating unspecified
   */
  public void setBorder(String width)
  {
    // Checked on every call. A width set before loud tables were enabled stays as given, while
    // every call made with them enabled writes "1".
    if (HttpDebug.IsLoudTablesEnabled())
      setOption(kBorderOption,"1");
    else
      setOption(kBorderOption,width);
  }



  /**
   * Set the cell padding. Cell padding is empty space around a
   * table cell contents. Padding is different from spacing.
   * @param width the padding size
   */
  public void setCellPadding(String width)
  {
    setOption(kCellPaddingOption,width);
  }



  /**
   * Set the cell spacing. Cell spacing is the number of pixels
   * between each table cell.
   * @param width the width in pixels for the spacing between
   *    cells
   */
  public void setCellSpacing(String width)
  {
    setOption(kCellSpacingOption,width);
  }



  /**
   * Set the number of columns in the table.
   * @param columns the number of columns
   */
  public void setColumns(String columns)
  {
    setOption(kColumnsOption,columns);
  }



  /**
   * Set the frame side.  Valid values are:  <code>ABOVE</code>,
   * <code>BELOW</code>, <code>BORDER</code>,
   * <code>BOX</code>, <code>HSIDES</code>, <code>LHS</code>,
   * <code>RHS</code>, <code>VOID</code> and <code>VSIDES</code>.
   * @param side the frame side
   */
  public void setFrame(String side)
  {
    setOption(kFrameOption,side);
  }



  /**
   * Set the table height.
   * @param height this amount of pixels or a percent (%) that
   *    represents the height of the table.
   */
  public void setHeight(String height)
  {
    // Pixels or a percent, such as "200" or "50%", passed through unchecked.
    setOption(kHeightOption,height);
  }



  /**
   * Set the horizontal margin around the table.
   * @param hspace amount of pixels between the table and the
   *    left or right of the window.
   */
  public void setHorizontalSpace(String hspace)
  {
    setOption(kHorizontalSpaceOption,hspace);
  }



  /**
   * Set the vertical margin around the table.
   * @param vspace amount of pixels between the table and the
   *    top or bottom of the window.
   */
  public void setVerticalSpace(String vspace)
  {
    setOption(kVerticalSpaceOption,vspace);
  }



  /**
   * Set the table width.
   * @param width in pixels or a percent (%) of the window
   *    width size in which to stretch the table.
   */
  public void setWidth(String width)
  {
    setOption(kWidthOption,width);
  }
}
