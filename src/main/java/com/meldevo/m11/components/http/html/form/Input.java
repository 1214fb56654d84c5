package com.meldevo.m11.components.http.html.form;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The Input element.  Input types, including <code>text</code>,
 *  <code>radio</code>, <code>checkbox</code>,
 *  <code>hidden</code>, <code>image</code>, <code>password</code>,
 *  <code>reset</code> and <code>submit</code> can be configured by
 *  using the <code>setType()</code> method.
 *
 */
public class Input implements HTML
{
  // fields
  private String  theAlignment = null;
  /**
   * A flag rather than a string; when true the bare word checked is written with no value.
   */
  private boolean theCheck = false;
  /**
   * Kept as a string and written as given, so "20" or any other text passes through unchecked.
   */
  private String  theMaxLength = null;
  private String  theName = null;
  private String  theSize = null;
  private String  theType = null;
  private String  theValue = null;


  /**
   * Gives subclasses the raw value as set, before any escaping.
   */
  protected String getValue()
  {
    return theValue;
  }



  /**
   * Set the alignment for image type inputs.
   * @param alignment Valid values are:  <code>LEFT</code>,
   *  <code>RIGHT</code>, <code>CENTER</code>,
   *  <code>MIDDLE</code> and <code>BOTTOM</code>.
   *
   */
  public void setAlignment(String alignment)
  {
    theAlignment = alignment;
  }



  /**
   * Set the check.
   * @param check true to check the field
   */
  public void setCheck(boolean check)
  {
    theCheck = check;
  }



  /**
   * Set the maximum text length <b>in bytes</b>.
   * @param maxLength the number of bytes
   */
  public void setMaxLength(String maxLength)
  {
    theMaxLength = maxLength;
  }



  /**
   * Set the name.
   * @param name the element's name
   */
  public void setName(String name)
  {
    theName = name;
  }



  /**
   * Set the size <b>in bytes</b>.
   * @param size the number of bytes
   */
  public void setSize(String size)
  {
    theSize = size;
  }



  /**
   * Set the inputs type.
   * @param type one of the following:  <code>text</code>,
   *  <code>radio</code>,<code>checkbox</code>,<code>hidden</code>,
   *  <code>image</code>,<code>password</code>,<code>reset</code>
   *  or <code>submit</code>.
   */
  public void setType(String type)
  {
    theType = type;
  }



  /**
   * Set the value.
   * @param value the input's responsive text value
   */
  public void setValue(String value)
  {
    theValue = value;
  }



  /**
   * Convert the input into a screen representation
   * that appears as HTML.
   */
  public StringBuffer toHTML(PageContext context)
  {
    StringBuffer s = new StringBuffer();

    // Attributes follow a fixed order: align, checked, maxlength, name, size, type, value. Each is
    // written only if set.
    s.append("<INPUT");

    if (theAlignment != null)
      s.append(new StringBuffer(" align")
      .append("=\"").append(encode(theAlignment)).append("\"").toString());

    // A boolean attribute, so nothing at all is written when false.
    if (theCheck)
      s.append(" checked");

    if (theMaxLength != null)
      s.append(new StringBuffer(" maxlength")
      .append("=\"").append(encode(theMaxLength)).append("\"").toString());

    if (theName != null)
      s.append(new StringBuffer(" name")
      .append("=\"").append(encode(theName)).append("\"").toString());

    if (theSize != null)
      s.append(new StringBuffer(" size")
      .append("=\"").append(encode(theSize)).append("\"").toString());

    if (theType != null)
      s.append(new StringBuffer(" type")
      .append("=\"").append(encode(theType)).append("\"").toString());

    if (theValue != null)
      s.append(new StringBuffer(" value")
      .append("=\"").append(encode(theValue)).append("\"").toString());

    // INPUT has no content and no closing tag.
    s.append(">");

    return s;
  }



  /**
   * Replaces & < > and " with entities, so a"b becomes a&quot;b. The value must not be null; every
   * caller checks that first.
   */
  private static String encode(String value)
  {
    StringBuffer b = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
