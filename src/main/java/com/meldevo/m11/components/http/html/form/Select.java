package com.meldevo.m11.components.http.html.form;

import com.meldevo.m11.components.http.html.HTMLTagWithClassStyle;

/**
 * The Select element.
 * <dl>
 * <dt><b>Class Attribute</b></dt>
 * <dd>
 *    The Select element can access an external style sheet class
 *    through the public method <code>setClass()</code>.
 * </dd>
 * <dt><b>Style Attribute</b></dt>
 * <dd>
 *    The Select element can access the styles an external style
 *    sheet through the public method <code>setStyle()</code>.
 * </dd>
 * </dl>
 */
public class Select extends HTMLTagWithClassStyle
{
  private static final String kTag = "SELECT";
  
  /**
   * Written as multiple="yes"; browsers act on the attribute being present, not on its value.
   */
  private static final String kMultipleOption = "multiple";
  private static final String kNameOption = "name";
  private static final String kSizeOption = "size";
  /**
   * The mixed case is kept as written; HTML attribute names ignore case.
   */
  private static final String kOnChangeOption = "onChange";
  
  
  public Select()
  {
    super();
    setTag(kTag);
  }
  
  
  
  /**
   * Make a select element that takes the given name.
   * @param name the select element name
   */
  public Select(String name)
  {
    // Runs the no-argument constructor first so the tag is set before the name option.
    this();
    setName(name);
  }
  
  
  
  /**
   * Set the multiple selection.
   * @param multiple true for selecting multiple options
   */
  public void setMultiple(boolean multiple)
  {
    // Passing false does nothing, so it cannot remove a multiple option set earlier.
    if (multiple)
      setOption(kMultipleOption,"yes");
  }
  
  
  
  /**
   * Set the name.
   * @param name the name
   */
  public void setName(String name)
  {
    setOption(kNameOption,name);
  }
  
  
  
  /**
   * Set the onChange handler.
   * @param handler the function to handle the onChange action
   */
  public void setOnChange(String handler)
  {
    setOption(kOnChangeOption,handler);
  }
  
  
  
  /**
   * Set the size option.  Alternatively, the number of
   * options visible.
   * @param size the number of options that can be on
   *    the screen at one time
   */
  public void setSize(String size)
  {
    setOption(kSizeOption,size);
  }
}
