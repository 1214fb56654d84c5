/*
 * Sends the menu page on GET and rejects POST by throwing, after M11Servlet's authentication check
 * and inside its lock on this instance.
 */
package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.omaha.OmahaMenuPage;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Menu servlet sends the OMAHA menu page.
 *
 */
public class Menu extends M11Servlet {

    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
        p.writeHTML(new OmahaMenuPage());
    }

    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
        // NoSuchMethodError is an Error, not an IOException or ServletException, so it fits the
        // declared throws clause and propagates uncaught through M11Servlet.doPost.
        throw new NoSuchMethodError("The Menu servlet does not support the POST " +
                                    "operation.");
    }
}
