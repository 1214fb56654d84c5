package com.meldevo.m11.components.http.html.form;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The Option element.  An option element is to be treated as a
 * blank HTML tag, that is, <code>&lt;OPTION&gt;</code> and does
 * not require the closing tag, <code>&lt;/OPTION&gt;</code>.
 * Options cannot contain other HTML nodes, but may only have
 * simple display text.
 * <dl>
 * <dt><b>Class Attribute</b></dt>
 * <dd>
 *    The Option element can access an external style sheet class
 *    through the public method <code>setClass()</code>.
 * </dd>
 * <dt><b>Style Attribute</b></dt>
 * <dd>
 *    The Option element can access the styles an external style
 *    sheet through the public method <code>setStyle()</code>.
 * </dd>
 * </dl>
 */
public class Option implements HTML
{
  private static final String kTag = "OPTION";

  // fields
  private String theClass = null;
  private String theStyle = null;
  private String theValue = null;
  /**
   * Written as the bare word selected, and only when true.
   */
  private boolean theSelectedFlag = false;
  private String theDisplayText = null;



  /**
   * Set the class option.
   * @param c the class name
   */
  public void setClass(String c)
  {
    theClass = c;
  }



  /**
   * Set the Display text.
   * @param displayText the content text
   */
  public void setDisplayText(String displayText)
  {
    theDisplayText = displayText;
  }


  /**
   * Set the selected option.
   * @param selected true for option to be preselected
   */
  public void setSelected(boolean selected)
  {
    theSelectedFlag = selected;
  }



  /**
   * Set the style option.
   * @param s the style name
   */
  public void setStyle(String s)
  {
    theStyle = s;
  }


  /**
   * Set the option value.
   * @param value the option's return value
   */
  public void setValue(String value)
  {
    theValue = value;
  }



  /**
   * Convert the option into a HTML string.
   */
  public StringBuffer toHTML(PageContext context)
  {
    StringBuffer s = new StringBuffer();
    // Attributes appear in the order class, style, value, selected, each only when set.
    s.append("<" + kTag);

    if (theClass != null)
      s.append(new StringBuffer(" class=\"").append(encode(theClass)).append("\"").toString());

    if (theStyle != null)
      s.append(new StringBuffer(" style=\"").append(encode(theStyle)).append("\"").toString());

    // Without a value, browsers submit the display text instead.
    if (theValue != null)
      s.append(new StringBuffer(" value=\"").append(encode(theValue)).append("\"").toString());

    if (theSelectedFlag)
      s.append(" selected");

    // The start tag is closed before the text. No closing OPTION tag is written, so the next
    // OPTION or the end of the SELECT ends this one.
    s.append(">");

    // Display text is escaped as well, so markup in it shows as text rather than becoming nested
    // tags.
    if (theDisplayText != null)
      s.append(encode(theDisplayText));

    return s;
  }



  /**
   * Same escaping as for attribute values; the value must not be null.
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
