package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.html.HTMLTagWithOptions;

/**
 * ApcForm.java
 *
 * A FORM that posts its fields to a servlet.
 */

public class ApcForm extends HTMLTagWithOptions
{
    private static final String kTag          = "FORM";
    private static final String kMethod       = "POST";

    /**
     * ApcForm - Public Constructor
     *
     * @param	String aName
     *              the name of the form.
     * @param	String anAction
     *              the path of the servlet the form posts to.
     */

    public ApcForm(String aName, String anAction)
    {
        setTag(kTag);
        setOption("name", aName);
        setOption("action", anAction);
        setOption("method", kMethod);
    }

    /**
     * setOnSubmit - Set the script run when the form is posted
     *
     * @param	String aScript
     *              the script; the form is posted only when it returns true.
     */
    public void setOnSubmit(String aScript)
    {
        setOption("onsubmit", aScript);
    }
}
