/*
 * Renders the single-event selection page the same way for GET and POST, building a new page each
 * time once M11Servlet has checked credentials.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaSingleSelectEventPage;

import java.io.IOException;

import javax.servlet.ServletException;

public class SingleSelectEvent extends M11Servlet {

    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        p.writeHTML(new OmahaSingleSelectEventPage());
    }

    /**
     * Posted form data reaches the page only through the table M11Servlet parsed into the page
     * context.
     */
    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
        p.writeHTML(new OmahaSingleSelectEventPage());
    }
}
