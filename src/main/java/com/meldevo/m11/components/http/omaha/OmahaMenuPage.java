/*
 * Builds the whole left-frame document: a head with the title and the scripts/all.js script, and a
 * body holding an ApcMenu of three items with four sub items. The menu state is parsed from the
 * request and stored in the page context under State; the page is rendered last, with that same
 * context. createItem and createSubItem only set the text, and for sub items the action, on new
 * menu objects.
 */
package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.apc.ApcMenu;
import com.meldevo.m11.components.http.html.apc.ApcMenuItem;
import com.meldevo.m11.components.http.html.apc.ApcMenuState;
import com.meldevo.m11.components.http.html.apc.ApcSubMenuItem;
import com.meldevo.m11.components.http.html.document.Body;
import com.meldevo.m11.components.http.html.document.Head;
import com.meldevo.m11.components.http.html.document.Html;
import com.meldevo.m11.components.http.html.document.Script;
import com.meldevo.m11.components.http.html.document.Title;

import java.util.ResourceBundle;

/**
 * The menu of the left frame. The request's query carries the menu's state (ApcMenuState): which
 * items are open and which sub item is selected. The menu opens the selected sub item's page in
 * the right frame; the first sub item, the main page, is selected at first.
 */
public class OmahaMenuPage implements HTML {
    /**
     * The text and every link state share one color, so visited and unvisited entries look the
     * same against the dark background.
     */
    private static final String kMenuColor = "#003366";
    private static final String kLinkColor = "#FFFFFF";

    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        ApcMenuState theState = new ApcMenuState();
        ApcMenu theMenu = new ApcMenu();
        Html thePage = new Html();
        Head theHead = new Head();
        Title theTitle = new Title();
        Script theScript = new Script();
        Body theBody = new Body();

        // The state is parsed and stored as State before any item is built or the page is
        // rendered.
        theState.parseQuery(p);
        p.setValue("State", theState);

        ApcMenuItem theMonitoring = createItem(theBundle.getString("Menu.Monitoring"));
        theMonitoring.addSubMenuItem(createSubItem(theBundle.getString("Menu.Status"), "/main"));
        theMenu.addMenuItem(theMonitoring);

        ApcMenuItem theEvents = createItem(theBundle.getString("Menu.Events"));
        theEvents.addSubMenuItem(createSubItem(theBundle.getString("Menu.ConfigureEvents"), "/selectevents"));
        theEvents.addSubMenuItem(createSubItem(theBundle.getString("Menu.EventLog"), "/eventlog"));
        theMenu.addMenuItem(theEvents);

        ApcMenuItem theHelp = createItem(theBundle.getString("Menu.Help"));
        // Unlike the other sub items, this action is a javascript: call to ShowHelp rather than a
        // server path.
        theHelp.addSubMenuItem(createSubItem(theBundle.getString("Menu.HelpContents"), "javascript:ShowHelp('Contents')"));
        theMenu.addMenuItem(theHelp);

        theTitle.add(new Text(theBundle.getString("Menu.Title")));
        theScript.setLanguage("JavaScript");
        theScript.setSource("scripts/all.js");
        theHead.add(theTitle);
        theHead.add(theScript);

        theBody.setBackgroundColor(kMenuColor);
        theBody.setTextColor(kLinkColor);
        theBody.setUnvisitedLinkColor(kLinkColor);
        theBody.setVisitedLinkColor(kLinkColor);
        theBody.setActiveLinkColor(kLinkColor);
        theBody.add(theMenu);

        thePage.add(theHead);
        thePage.add(theBody);
        return thePage.toHTML(p);
    }

    private static ApcMenuItem createItem(String aText) {
        ApcMenuItem theItem = new ApcMenuItem();
        theItem.setText(aText);
        return theItem;
    }

    /**
     * The action is passed on unchanged, whether it is a server path such as /main or a
     * javascript: call.
     */
    private static ApcSubMenuItem createSubItem(String aText, String anAction) {
        ApcSubMenuItem theItem = new ApcSubMenuItem();
        theItem.setText(aText);
        theItem.setAction(anAction);
        return theItem;
    }
}
