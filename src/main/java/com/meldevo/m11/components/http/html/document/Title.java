package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTag;

/**
 * The TITLE element of the HEAD block.
 */
public class Title extends HTMLTag
{
  private static final String kTag = "TITLE";


  public Title()
  {
    super();
    setTag(kTag);
  }
}
