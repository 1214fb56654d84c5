package com.meldevo.m11.components.http.html.style;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.HTMLTag;

/**
 * The B element: its contents in bold.
 */
public class Bold extends HTMLTag
{
  private static final String kTag = "B";


  /**
   * Make a bold element holding the given item.
   * @param item the HTML to show in bold
   */
  public Bold(HTML item)
  {
    super();
    setTag(kTag);
    add(item);
  }
}
