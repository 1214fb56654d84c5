package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.style.Bold;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;

/**
 * An item below an ApcMenuItem, shown while that item is open.
 * Its action is a page path, or a "javascript:" link that runs
 * in the menu's own frame; the selected sub item is shown in bold.
 */

public class ApcSubMenuItem extends ApcMenuItem
{
    private static final String kJavaScriptPrefix = "javascript:";

    /**
     * isJavaScript - Whether the action is a script rather than
     *                a page.
     * <p>
     * @return  boolean
     *                  true if the action starts with "javascript:"
     */

    public boolean isJavaScript()
    {
        return (theAction.startsWith(kJavaScriptPrefix));
    }

    /**
     * toHTML - generates the "html" for the ApcSubMenuItem: an
     *          indent cell, then the text cell spanning three
     *          columns.
     * <p>
     * @param   PageContext argPageContext the PageContext
     *                                     this object is being
     *                                     serialized in.
     * <p>
     * @return  StringBuffer htmlBuffer the "html" of the ApcSubMenuItem.
     */

    public StringBuffer toHTML(PageContext argPageContext)
    {
        StringBuffer     htmlBuffer      = new StringBuffer();
        TableRow         tableRow        = new TableRow();
        TableData        tableDataIndent = new TableData(new NonBlankSpace());
        TableData        tableDataText   = new TableData();
        Container        theFont         = new ApcFont("-1", "#FFFFFF");
        Anchor           thisTextAnchor  = new Anchor();

        HttpDebug.HtmlComment(htmlBuffer, "Begin ApcSubMenuItem: " + theText);

        tableDataIndent.setWidth("23");
        tableDataText.setColumnSpan("3");

        if (theTarget != null)
            thisTextAnchor.setTarget(theTarget);

        thisTextAnchor.setClass("APCMenuLevel2");
        thisTextAnchor.setHypertextReference(theAction);

        if (isSelected())
            theFont.add(new Bold(theText));
        else
            theFont.add(theText);

        thisTextAnchor.add(theFont);
        tableDataText.add(thisTextAnchor);

        tableRow.add(tableDataIndent);
        tableRow.add(tableDataText);

        htmlBuffer.append(tableRow.toHTML(argPageContext));

        HttpDebug.HtmlComment(htmlBuffer, "End ApcSubMenuItem: " + theText);

        return (htmlBuffer);
    }
}
