package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaProductFrameset;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Home servlet sends the product frameset to the browser.
 *
 */
public class Home extends M11Servlet {
    private OmahaProductFrameset theFrameset;

    /**
     * Constructor.  The frameset is constructed once and reused for each subsequent
     * request.
     */
    public Home() {
        theFrameset = new OmahaProductFrameset();
    }

    /**
     * Perform any required initialization operations.
     */
    protected void init(PageContext p) throws ServletException {
    }

    /**
     * Send the frameset to the browser.
     */
    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        p.writeHTML(theFrameset);
    }

    /**
     * The frameset does not support the POST operation.
     */
    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
    }
}
