package com.meldevo.m11.components.http.omaha;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSection;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.apc.ApcStandardFont;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.powersource.configuration.LowBatteryRuntime;
import com.meldevo.m11.ds.powersource.identification.ModelName;

import java.util.ResourceBundle;

/**
 * The main page: the status of the UPS, one row for each value, read from the data source and
 * formatted by its formatter on every request. A value the data source cannot give, as while the
 * UPS has not been reached, shows as not available.
 */
public class OmahaMainPage implements HTML {
    /**
     * The values shown, each after the key of its label: those that the power source aggregator's
     * data rules answer for the agent.
     */
    private static final Object[][] kStatusValues = {
        {"MainPage.ModelName", ModelName.kOid},
        {"MainPage.RuntimeRemaining", RuntimeRemaining.kOid},
        {"MainPage.LowBatteryRuntime", LowBatteryRuntime.kOid}
    };

    public StringBuffer toHTML(PageContext p) {
        ResourceBundle theBundle = ResourceBundle.getBundle(OmahaStdPages.kResourceFile, p.getLocale());
        ApcPage thePage = OmahaStdPages.GetPage("MainPage", p.getLocale());
        ApcSection theSection = new ApcSection();

        for (int i = 0; i < kStatusValues.length; i++) {
            String theValue = p.format((ObjectId)kStatusValues[i][1]);
            if (theValue == null) {
                theValue = theBundle.getString("MainPage.NotAvailable");
            }
            theSection.add(new ApcSectionLabel(theBundle.getString((String)kStatusValues[i][0])),
                           new ApcStandardFont(theValue));
        }
        thePage.add(theSection);
        return thePage.toHTML(p);
    }
}
