package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTag;

/**
 * The HTML element, the root of a page.
 */
public class Html extends HTMLTag
{
  private static final String kTag = "HTML";


  public Html()
  {
    super();
    setTag(kTag);
  }
}
