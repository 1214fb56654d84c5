/*
 * Serves the event log page for GET and POST alike. M11Servlet checks Basic authentication, builds
 * the page context and then calls these hooks while locked on this servlet instance.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventLogPage;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Event Log servlet that sends the event log page.
 */
public class EventLog extends M11Servlet {

    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        // Each request builds a new page, so nothing rendered here is shared between requests.
        p.writeHTML(new OmahaEventLogPage());
    }

    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
        p.writeHTML(new OmahaEventLogPage());
    }
}
