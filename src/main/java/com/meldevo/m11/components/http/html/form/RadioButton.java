package com.meldevo.m11.components.http.html.form;

/**
 * A radio button: an Input of type <code>radio</code>.  Buttons that
 * share a name form one group, of which the browser sends the
 * value of the checked one.
 */
public class RadioButton extends Input
{
  private static final String kType = "radio";


  /**
   * Make a radio button of the given group.
   * @param name the group's name
   */
  public RadioButton(String name)
  {
    super();
    setType(kType);
    setName(name);
  }
}
