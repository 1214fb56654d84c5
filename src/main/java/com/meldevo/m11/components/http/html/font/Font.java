package com.meldevo.m11.components.http.html.font;

import com.meldevo.m11.components.http.html.HTMLTagWithOptions;

/**
 * The FONT element.
 */
public class Font extends HTMLTagWithOptions
{
  private static final String kTag = "FONT";

  // option names
  private static final String kColorOption = "color";
  private static final String kFaceOption = "face";
  private static final String kSizeOption = "size";


  public Font()
  {
    super();
    setTag(kTag);
  }



  /**
   * Set the text color.
   * @param color in RGB hex format or by name
   */
  public void setColor(String color)
  {
    setOption(kColorOption,color);
  }



  /**
   * Set the font faces, the first one available being used.
   * @param face a list such as "Verdana, Arial, sans-serif"
   */
  public void setFace(String face)
  {
    setOption(kFaceOption,face);
  }



  /**
   * Set the size.
   * @param size from "1" to "7", or relative such as "-2"
   */
  public void setSize(String size)
  {
    setOption(kSizeOption,size);
  }
}
