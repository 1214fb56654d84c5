package com.meldevo.m11.components.http;

import java.util.Vector;

/**
 * A dictionary whose keys are patterns. get() answers the value of the first pattern, in the
 * order they were put, that matches the whole key. In a pattern "*" matches any run of
 * characters, the empty run included, and every other character matches only itself: "/menu"
 * matches "/menu" alone, "/images/*.gif" matches "/images/a.gif", and "*" matches every key.
 */
public class WildcardDictionary {
  private Vector patterns = new Vector();

  private Vector values = new Vector();

  /**
   * Get the value of the first pattern that matches the key.
   * 
   * @param key the string to match, such as a request path
   * @return the value, or null when no pattern matches
   */
  public Object get(String key) {
    for (int i = 0; i < patterns.size(); i++) {
      if (match((String)patterns.elementAt(i), key))
        return values.elementAt(i);
    }
    return null;
  }

  /**
   * Put a value under a pattern. A pattern put again keeps its place and takes the new value.
   * 
   * @param pattern the pattern
   * @param value the value
   */
  public void put(String pattern, Object value) {
    int index = patterns.indexOf(pattern);
    if (index == -1) {
      patterns.addElement(pattern);
      values.addElement(value);
    } else {
      values.setElementAt(value, index);
    }
  }

  /**
   * Whether the pattern matches the whole string. A "*" first takes the empty run; when the rest
   * fails, the last "*" seen takes one character more and the match goes on from there.
   */
  static boolean match(String pattern, String string) {
    int p = 0;
    int s = 0;
    int star = -1;
    int starMatch = 0;
    while (s < string.length()) {
      if (p < pattern.length() && pattern.charAt(p) == '*') {
        star = p++;
        starMatch = s;
      } else if (p < pattern.length() && pattern.charAt(p) == string.charAt(s)) {
        p++;
        s++;
      } else if (star != -1) {
        p = star + 1;
        s = ++starMatch;
      } else {
        return false;
      }
    }
    while (p < pattern.length() && pattern.charAt(p) == '*')
      p++;
    return p == pattern.length();
  }
}
