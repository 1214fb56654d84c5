package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTMLTagWithOptions;

/**
 * The SCRIPT element, with its code as contents or loaded from a source.
 */
public class Script extends HTMLTagWithOptions
{
  private static final String kTag = "SCRIPT";

  // option names
  private static final String kLanguageOption = "language";
  private static final String kSourceOption = "src";


  public Script()
  {
    super();
    setTag(kTag);
  }



  /**
   * Set the script language.
   * @param language such as "JavaScript"
   */
  public void setLanguage(String language)
  {
    setOption(kLanguageOption,language);
  }



  /**
   * Set the source of the script.
   * @param source the url of the script file
   */
  public void setSource(String source)
  {
    setOption(kSourceOption,source);
  }
}
