package com.meldevo.m11.components.http;

/**
 * This is a utility class for generating HTML comment StringBuffers.
 */

public class HttpDebug {
  // Debugging options...
  // ====================
  private static boolean theCommentingFlag = true;
  private static boolean theLoudTablesFlag = false;

  // ===============
  // Public methods:
  // ===============

  // The Html Comment generator...
  // =============================
  public static void HtmlComment(StringBuffer aBuffer, String aComment) {
    if (IsCommentingEnabled()) {
      // Nothing is appended when commenting is off. The comment is padded with blank lines, and
      // aComment is inserted as is, so "--" inside it ends the HTML comment early.
      aBuffer.append("\n\n<!-- " + aComment + "-->\n\n");
    }
  }

  // Get the commenting flag...
  // ==========================
  public static boolean IsCommentingEnabled() {
    return theCommentingFlag;
  }

  // Get the loud tables flag...
  // ==========================
  public static boolean IsLoudTablesEnabled() {
    return theLoudTablesFlag;
  }

} // end of the "HttpDebug" class.=========================================
