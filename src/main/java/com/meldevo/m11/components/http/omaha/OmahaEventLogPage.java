package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The event log page; it shows its heading.
 */
public class OmahaEventLogPage implements HTML {
    public StringBuffer toHTML(PageContext p) {
        return OmahaStdPages.GetPage("EventLogPage", p.getLocale()).toHTML(p);
    }
}
