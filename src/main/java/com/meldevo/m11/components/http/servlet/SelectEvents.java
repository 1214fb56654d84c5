/*
 * Sends the event wizard page on GET. POST writes nothing, so the response holds only the headers
 * that M11Servlet set before calling this hook.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaEventWizardPage;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Event selection servlet.  Sends the OMAHA event wizard page.
 *
 */
public class SelectEvents extends M11Servlet {

    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        // A new wizard page is built for each request rather than kept in a field.
        p.writeHTML(new OmahaEventWizardPage());
    }

    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
    }
}
