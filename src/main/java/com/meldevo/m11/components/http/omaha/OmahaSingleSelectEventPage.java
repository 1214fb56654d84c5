package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The page of one event's actions; it shows its heading.
 */
public class OmahaSingleSelectEventPage implements HTML {
    public StringBuffer toHTML(PageContext p) {
        return OmahaStdPages.GetPage("SingleSelectEventPage", p.getLocale()).toHTML(p);
    }
}
