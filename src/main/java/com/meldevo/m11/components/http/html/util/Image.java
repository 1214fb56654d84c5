package com.meldevo.m11.components.http.html.util;

import com.meldevo.m11.components.http.html.HTMLTagWithOptions;

/**
 * The Image element.
 */
public class Image extends HTMLTagWithOptions
{
  private static final String kTag = "IMG";

  // option names
  private static final String kAlignmentOption = "align";
  private static final String kBorderOption = "border";
  private static final String kHeightOption = "height";
  private static final String kWidthOption = "width";
  /**
   * Option names as written into the IMG tag; each setter stores its value under one of these.
   */
  private static final String kSourceOption = "src";



  /**
   * Make a new image.
   */
  public Image()
  {
    super();
    setTag(kTag);
  }



  /**
   * Make a new image using the given source as the url.
   * @param source the image url
   */
  public Image(String source)
  {
    this();
    setSource(source);
  }



  /**
   * Make a new image with the given source, height and width
   * @param source url
   * @param height wanted height
   * @param width wanted width
   */
  public Image(String source, String height, String width)
  {
    // Chains through Image(String) so the tag and source are set before the height and width.
    this(source);
    setHeight(height);
    setWidth(width);
  }



  /**
   * Set the alignment for displaying the image.
   * Valid values are:  <code>LEFT</code>,
   * <code>RIGHT</code>, <code>CENTER</code>,
   * <code>MIDDLE</code> and <code>BOTTOM</code>.
   * @param alignment the alignment position
   */
  public void setAlignment(String alignment)
  {
    // The value is not checked against the listed values and is passed through as given.
    setOption(kAlignmentOption,alignment);
  }



  /**
   * Set the display border.
   * @param width the desired border width
   */
  public void setBorder(String width)
  {
    setOption(kBorderOption,width);
  }



  /**
   * Set the image height.
   * @param height the desired height
   */
  public void setHeight(String height)
  {
    // Height and width are strings written as given, such as "100" or "50%".
    setOption(kHeightOption,height);
  }



  /**
   * Set the source.
   * @param source the url to find the image
   */
  public void setSource(String source)
  {
    setOption(kSourceOption,source);
  }



  /**
   * Set the image width.
   * @param width the desired width
   */
  public void setWidth(String width)
  {
    setOption(kWidthOption,width);
  }
}
