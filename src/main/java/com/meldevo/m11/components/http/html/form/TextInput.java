package com.meldevo.m11.components.http.html.form;

/**
 * A one-line text entry: an Input of type <code>text</code>.
 */
public class TextInput extends Input
{
  private static final String kType = "text";

  private String theName = null;


  public TextInput()
  {
    super();
    setType(kType);
  }



  /**
   * Make a text entry that takes the given name.
   * @param name the element's name
   */
  public TextInput(String name)
  {
    this();
    setName(name);
  }



  public void setName(String name)
  {
    theName = name;
    super.setName(name);
  }



  /**
   * The name, which labels the entry in debug comments.
   */
  public String toString()
  {
    return theName;
  }
}
