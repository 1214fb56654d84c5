package com.meldevo.m11.components.http.html.apc;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides the short host name of the local server, or "*"
 * if it cannot be determined.
 */

public class ApcServerName
{
    /**
     * Stays "*" when the local host name cannot be resolved.
     */
    private String    theName         = "*";

    /**
     * ApcServerName - Public Constructor
     */

    public ApcServerName()
    {
        // Get the server name for the JavaScript

        lookUpName();
    }

    /**
     * GetName() - Get the server name for the JavaScript
     *
     * @return  <code>String serverName</code>
     *          The name of the server.
     */

    public static String GetName()
    {
        ApcServerName theServerName = new ApcServerName();

	// Builds a new instance on every call, so the host lookup runs each time.
	return (theServerName.toString());
    }

    /**
     * lookUpName() - Method that gets the server name, the local host
     *             name without its domain part.
     *
     * @param   <code>none</code>
     *
     * @return  <code>void</code>
     */

    public void lookUpName ()
    {
        try
            {
		String theServerName =
			InetAddress.getLocalHost().getHostName();

		// Cuts at the first dot, so "web1.lan.local" gives "web1". A name without a dot is kept
		// whole, and a name that starts with a dot gives an empty string.
		int    theDot = theServerName.indexOf('.');

		if (theDot != -1)
	    	    theServerName = theServerName.substring(0, theDot);

                theName = theServerName;
        }
        catch (UnknownHostException e)
            {
		// For now, just use the '*'
            }
    }

    /**
     * toString () toString for the object.
     *
     * @param   <code>none</code>
     *
     * @return  <code>String serverName</code>
     *          The name of the server.
     */

    public String toString()
    {
        return (theName);
    }
}
