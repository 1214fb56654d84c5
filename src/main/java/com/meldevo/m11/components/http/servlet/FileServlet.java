package com.meldevo.m11.components.http.servlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The FileServlet sends the files of the HTML directory (M11Servlet.GetHtmlDirectory), such as
 * the pages' images and scripts, under their paths: /scripts/all.js is the file scripts/all.js
 * there.  A directory is answered with its index.html.  It asks for no login, so the pages'
 * images and scripts load with them.  A path that leaves the directory ("..") or names no file
 * gets a not-found answer.
 */
public class FileServlet extends HttpServlet {
    private static final String kIndexFile = "index.html";

    protected void doGet(HttpServletRequest req,
                         HttpServletResponse resp) throws ServletException,
                                                          IOException {
        String path = req.getServletPath();
        File file = new File(M11Servlet.GetHtmlDirectory(), path);

        if (file.isDirectory()) {
            file = new File(file, kIndexFile);
        }
        if (path.indexOf("..") != -1 || !file.isFile()) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        byte[] data = Files.readAllBytes(file.toPath());
        resp.setContentType(getServletContext().getMimeType(file.getName()));
        resp.setContentLength(data.length);
        resp.getOutputStream().write(data);
    }
}
