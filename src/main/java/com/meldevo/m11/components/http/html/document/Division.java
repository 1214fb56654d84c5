package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTagWithAlignClassStyle;

/**
 * The Division (DIV) element, a block that can be aligned.
 */
public class Division extends HTMLTagWithAlignClassStyle
{
  private static final String kTag = "DIV";


  public Division()
  {
    super();
    setTag(kTag);
  }
}
