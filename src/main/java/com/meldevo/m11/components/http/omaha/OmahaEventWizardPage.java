package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;

/**
 * The page that lists the events to configure; it shows its heading.
 */
public class OmahaEventWizardPage implements HTML {
    public StringBuffer toHTML(PageContext p) {
        return OmahaStdPages.GetPage("EventWizardPage", p.getLocale()).toHTML(p);
    }
}
