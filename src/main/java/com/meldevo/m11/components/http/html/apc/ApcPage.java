package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.document.Body;
import com.meldevo.m11.components.http.html.document.Head;
import com.meldevo.m11.components.http.html.document.Html;
import com.meldevo.m11.components.http.html.document.Script;
import com.meldevo.m11.components.http.html.document.Title;

/**
 * ApcPage - This class is the main container for a ApcHtmlPage.
 */

public class ApcPage implements HTML
{
    /**
     * The tree is Html holding Head then Body. The order of the add calls sets the output order,
     * so the head is written before the body.
     */
    private Html         thePage   = new Html();
    private Body         theBody   = new Body();
    private Head         theHead   = new Head();
    private ApcBanner    theBanner = new ApcBanner();

    /**
     * ApcPage - Public Constructor
     */

    public ApcPage()
    {
        // Routine Variables

        Script        theScript = null;

        // Setup the page hierachy

        thePage.add(theHead);
        thePage.add(theBody);

        // The banner is added first, so anything passed to add() always follows it.
        theBody.add(theBanner);
        theBody.setBackgroundColor("white");

        theScript = new Script();
        theScript.setLanguage("JavaScript");
        // Every page loads scripts/all.js from the head. The path is relative, so it resolves
        // against the page's own URL.
        theScript.setSource("scripts/all.js");

        theHead.add(theScript);
    }

    /**
     * add - Add HTML to the ApcPage
     * <p>
     * @param			HTML page
     *				add this HTML to the body
     * <p>
     * @return			void
     */

    public void add(HTML inHTML)
    {
        theBody.add(inHTML);
    }

    /**
     * addScript - Add a SCRIPT to the ApcPage
     * <p>
     * @param			Script inScript
     *				add this script to the head
     * <p>
     * @return			void
     */

    public void addScript(Script inScript)
    {
        theHead.add(inScript);
    }

    /**
     * addSection - Add a ApcSectionHeader to the ApcPage
     * <p>
     * @param			String inSectionName
     *				add this string as the section
     *				name at the top of the ApcPage.
     * <p>
     * @return			void
     */

    public void addSection(String inSectionName)
    {
        // A null sub-section makes the header leave out its sub-heading row.
        theBody.add(new ApcSectionHeader(inSectionName, null));
    }

    /**
     * addSection - Add a ApcSectionHeader to the ApcPage
     * <p>
     * @param			String inSectionName
     *				add this string as the section
     *				name at the top of the ApcPage.
     * <p>
     * @param			String inSubSectionName
     *				add this string as the subsection
     *				name below the section name.
     */

    public void addSection(String inSectionName, String inSubSectionName)
    {
        theBody.add(new ApcSectionHeader(inSectionName, inSubSectionName));
    }

    /**
     * addTitle - Add a TITLE to the ApcPage
     * <p>
     * @param			String inTitle
     *				add this string as the title of the page.
     * <p>
     * @return			void
     */

    public void addTitle(String inTitle)
    {
        // Routine Variables

        Container    theTitle = new Title();

        // Each call adds another Title to the head, so calling addTitle twice gives the page two
        // titles.
        theTitle.add(new Text(inTitle));

        theHead.add(theTitle);
    }

    /**
     * toHTML - generates the "html" for the page
     * <p>
     * @param   PageContext argPageContext
     *          the PageContext
     *          this object is being serialized in.
     * <p>
     * @return  StringBuffer
     *          the "html" of the page.
     */

    public StringBuffer toHTML(PageContext argPageContext)
    {
        // Html document body buffer

        StringBuffer htmlBuffer = new StringBuffer();

        HttpDebug.HtmlComment(htmlBuffer, "Begin ApcPage");

        htmlBuffer.append(thePage.toHTML(argPageContext));

        HttpDebug.HtmlComment(htmlBuffer, "End ApcPage");

        return (htmlBuffer);
    }
}
