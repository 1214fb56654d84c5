package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Pages that several servlets send: the problem report, and the frame of a page (banner, title
 * and section heading) that the other pages fill.
 */
public class OmahaStdPages {
    static final String kResourceFile = "com.meldevo.m11.components.http.I18N.OmahaUI";

    /**
     * @param aProblem the text telling what went wrong
     * @return a page that reports the problem
     */
    public static HTML GetProblemReport(String aProblem) {
        ApcPage thePage = GetPage("ProblemReport", Locale.getDefault());
        thePage.add(new ApcSectionLabel(aProblem));
        return thePage;
    }

    /**
     * @param aPageId the page's name in the OmahaUI bundle, whose keys aPageId.Title and
     *                aPageId.Header give its title and heading
     * @return a new page with the title and the heading
     */
    static ApcPage GetPage(String aPageId, Locale aLocale) {
        ResourceBundle theBundle = ResourceBundle.getBundle(kResourceFile, aLocale);
        ApcPage thePage = new ApcPage();
        thePage.addTitle(theBundle.getString(aPageId + ".Title"));
        thePage.addSection(theBundle.getString(aPageId + ".Header"));
        return thePage;
    }
}
