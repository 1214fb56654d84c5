package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTag;

/**
 * The HEAD element, holding the title and scripts of a page.
 */
public class Head extends HTMLTag
{
  private static final String kTag = "HEAD";


  public Head()
  {
    super();
    setTag(kTag);
  }
}
