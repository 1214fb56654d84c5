package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.document.Head;
import com.meldevo.m11.components.http.html.document.Html;
import com.meldevo.m11.components.http.html.document.Title;
import com.meldevo.m11.components.http.html.frame.Frameset;

import java.util.ResourceBundle;

/**
 * The product's frameset: the menu (/menu) in the left frame, frames[0], and the page the menu
 * opens, at first the main page (/main), in the right frame, frames[1].
 */
public class OmahaProductFrameset implements HTML {
    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        Html thePage = new Html();
        Head theHead = new Head();
        Title theTitle = new Title();
        Frameset theFrameset = new Frameset();

        theTitle.add(new Text(theBundle.getString("Frameset.Title")));
        theHead.add(theTitle);

        theFrameset.setColumns("190,*");
        theFrameset.setBorder("0");
        theFrameset.setFrameBorder("0");
        theFrameset.add(new Text("<FRAME name=\"menu\" src=\"/menu\">"));
        theFrameset.add(new Text("<FRAME name=\"main\" src=\"/main\">"));

        thePage.add(theHead);
        thePage.add(theFrameset);
        return thePage.toHTML(p);
    }
}
