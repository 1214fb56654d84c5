package com.meldevo.m11.components.http.html.form;

/**
 * The button that puts a form back to its first values: an Input
 * of type <code>reset</code>.
 */
public class ResetButton extends Input
{
  private static final String kType = "reset";


  public ResetButton()
  {
    super();
    setType(kType);
  }
}
