package com.meldevo.m11.components.http.html.form;

/**
 * A check box: an Input of type <code>checkbox</code>; the browser
 * sends its name with the value "on" when it is ticked.
 */
public class Checkbox extends Input
{
  private static final String kType = "checkbox";


  /**
   * Make a check box that takes the given name.
   * @param name the element's name
   */
  public Checkbox(String name)
  {
    super();
    setType(kType);
    setName(name);
  }
}
