package com.meldevo.m11.components.http.html.document;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The Link element.  The link element is placed in the HEAD
 * block of a page to specify relationships to other Web
 * documents.
 */
public class Link implements HTML
{
  private static final String kTag = "LINK";

  // fields
  private String theMIMEType = null;
  private String theTitle = null;
  private String theReverseRelationship = null;
  private String theRelationship = null;
  private String theHref = null;


  // option names
  private static final String kHypertextReferenceOption = "href";
  private static final String kRelationshipOption = "rel";
  private static final String kReverseRelationshipOption = "rev";
  private static final String kTitleOption = "title";
  private static final String kMIMETypeOption = "type";



  /**
   * Set the hyper text reference.
   * @param href the referenced document
   */
  public void setHypertextReference(String href)
  {
    theHref = href;
  }



  /**
   * Set the MIME type to the mime type of the target
   * of the hyper text reference.
   * @param type MIME type
   */
  public void setMIMEType(String type)
  {
    theMIMEType = type;
  }



  /**
   * Set the relationship.
   * @param relationship the relationship
   */
  public void setRelationship(String relationship)
  {
    theRelationship = relationship;
  }



  /**
   * Set the reverse relationship.
   * @param relationship the reverse relationship
   */
  public void setReverseRelationship(String relationship)
  {
    theReverseRelationship = relationship;
  }



  /**
   * Set the title of the link.
   * @param title the title
   */
  public void setTitle(String title)
  {
    theTitle = title;
  }



  /**
   * Convert the link into a screen representation that
   * appears as HTML.
   */
  public StringBuffer toHTML(PageContext context)
  {
    StringBuffer s = new StringBuffer();

    // Options are written only when set, in the fixed order type, title, rel, rev, href.
    s.append("<" + kTag);

    // Null means unset and skips the option; an empty string still writes type="".
    if (theMIMEType != null)
      s.append(new StringBuffer(" " + kMIMETypeOption)
      .append("=\"").append(encode(theMIMEType)).append("\"").toString());

    if (theTitle != null)
      s.append(new StringBuffer(" " + kTitleOption)
      .append("=\"").append(encode(theTitle)).append("\"").toString());

    if (theRelationship != null)
      s.append(new StringBuffer(" " + kRelationshipOption)
      .append("=\"").append(encode(theRelationship)).append("\"").toString());

    if (theReverseRelationship != null)
      s.append(new StringBuffer(" " + kReverseRelationshipOption)
      .append("=\"").append(encode(theReverseRelationship)).append("\"").toString());

    if (theHref != null)
      s.append(new StringBuffer(" " + kHypertextReferenceOption)
      .append("=\"").append(encode(theHref)).append("\"").toString());

    // Only a start tag is written; LINK has no content and no closing tag.
    s.append(">");

    return s;
  }



  /**
   * Escapes the four characters that could end the quoted value or start markup, so a&"b becomes
   * a&amp;&quot;b. Single quotes pass through unchanged, and every value is written inside double
   * quotes. The value must not be null, which every caller checks first.
   */
  private static String encode(String value)
  {
    StringBuffer b = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        // & is replaced along with the others, so an existing entity like &lt; becomes &amp;lt;.
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
