package com.meldevo.m11.components.http.html.form;

/**
 * The button that sends a form: an Input of type <code>submit</code>.
 */
public class ApplyButton extends Input
{
  private static final String kType = "submit";


  /**
   * Make a submit button with the given label.
   * @param label the text on the button
   */
  public ApplyButton(String label)
  {
    super();
    setType(kType);
    setValue(label);
  }
}
