package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaMainPage;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Main servlet contains the whole page for the browser.  Most of the work is 
 * performed by the OmahaMainPage class.
 *
 */
public class Main extends M11Servlet {
    private OmahaMainPage thePage;

    /**
     * Constructor.  The shell of the main page is constructed once and reused
     * for each subsequent main page request.
     */
    public Main() {
        thePage = new OmahaMainPage();
    }

    /**
     * Perform any required initialization operations.
     */
    protected void init(PageContext p) throws ServletException {
    }

    /**
     * Send the main page to the browser.
     */
    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        p.writeHTML(thePage);
    }

    /**
     * The main page does not support the POST operation.
     */
    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
    }
}
