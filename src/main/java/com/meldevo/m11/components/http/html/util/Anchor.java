package com.meldevo.m11.components.http.html.util;

import com.meldevo.m11.components.http.html.HTMLTagWithClassStyle;

/**
 * The Anchor (A) element, a link around its contents.
 */
public class Anchor extends HTMLTagWithClassStyle
{
  private static final String kTag = "A";

  // option names
  private static final String kHypertextReferenceOption = "href";
  private static final String kTargetOption = "target";


  public Anchor()
  {
    super();
    setTag(kTag);
  }



  /**
   * Set the hyper text reference.  A null reference, such as a
   * link the data source could not give, leaves the anchor
   * without one.
   * @param href the referenced document
   */
  public void setHypertextReference(String href)
  {
    if (href != null)
      setOption(kHypertextReferenceOption,href);
  }



  /**
   * Set the window or frame the link opens in.
   * @param target such as <code>_blank</code> or a frame name
   */
  public void setTarget(String target)
  {
    setOption(kTargetOption,target);
  }
}
