/*
 * Serves the single-select event page: GET and POST both answer by writing a new
 * OmahaSingleSelectEventPage through the page context, whatever the request holds, and
 * initialisation does nothing.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaSingleSelectEventPage;

import java.io.IOException;

import javax.servlet.ServletException;

public class CfgEvent extends M11Servlet {

    protected void doGet(PageContext p_pageContext) throws ServletException, IOException {
        p_pageContext.writeHTML(new OmahaSingleSelectEventPage());
    }

    protected void doPost(PageContext p_pageContext) throws ServletException, IOException {
        p_pageContext.writeHTML(new OmahaSingleSelectEventPage());
    }

    protected void init(PageContext p_pageContext) throws ServletException {
    }
}
