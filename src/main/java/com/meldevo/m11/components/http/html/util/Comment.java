package com.meldevo.m11.components.http.html.util;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * A comment element.
 */
public class Comment implements HTML
{
  private StringBuffer theText = new StringBuffer();


  /**
   * Make empty constructor.
   */
  public Comment()
  {
  }



  /**
   * Make a comment with text.
   * @param t the text
   */
  public Comment(String t)
  {
    setText(t);
  }



  /**
   * Add <code>s</code> to the comment.
   * @param s text to add
   */
  public void addText(String s)
  {
    theText.append(s);
  }



  /**
   * Set the comment's text.
   * @param t the string of text to set the comment to
   */
  public void setText(String t)
  {
    // Replaces the buffer and drops any text added earlier; addText appends to whatever this
    // holds.
    theText = new StringBuffer(t);
  }



  /**
   * Convert the comment to an HTML string.
   */
  public StringBuffer toHTML(PageContext context)
  {
    StringBuffer s = new StringBuffer();

    // The newlines and spaces around the text put the comment on its own line in the output.
    s.append("\n<!-- ");
    // The text is written raw, with no escaping.
    s.append(theText);
    s.append(" -->\n");
    return s;
  }
}
