package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.apc.ApcPage;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Action selection servlet.  Its GET and POST handlers currently produce
 * no output.
 *
 */
public class SelectActions extends M11Servlet {
    private ApcPage thePage;

    public SelectActions() {
        thePage = new ApcPage();
    }

    /**
     * Perform any required initialization operations.
     */
    protected void init(PageContext p) throws ServletException {
    }

    protected void doGet(PageContext p) throws ServletException, 
                                               IOException {
    }

    protected void doPost(PageContext p) throws ServletException, 
                                                IOException {
    }
}
