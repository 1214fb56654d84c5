package com.meldevo.m11.components.http.servlet;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.apc.ApcPage;
import com.meldevo.m11.components.http.html.apc.ApcSectionLabel;
import com.meldevo.m11.components.http.html.apc.ApcServerName;
import com.meldevo.m11.components.http.html.document.Heading;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthKey;
import com.meldevo.m11.ds.powersource.communication.tcpip.AuthUserName;
import com.meldevo.m11.util.Base64;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * The M11Servlet class extends HttpServlet by supporting internationalization
 * and implementing a 'synchronized updates only' approach.
 */
public abstract class M11Servlet extends HttpServlet {
    private ApcPage theAuthorizationFailurePage;
    
    private static IDataSource theDataSource;
    private static String theHtmlDirectory;
    private static String thePassword;
    private static String theUsername;
    private static String theAuthentication = "";

    public M11Servlet() {
        // Construct a static 'authorization failure' page.
        theAuthorizationFailurePage = new ApcPage();

        // Add a "Authorization Failed" heading to identify the page.
        Container aGeneralProblemHeader;
        aGeneralProblemHeader = new Heading(1);
        aGeneralProblemHeader.add(new Text("Authorization Failure"));
        theAuthorizationFailurePage.add(aGeneralProblemHeader);

        theAuthorizationFailurePage.add(new ApcSectionLabel("Product: PowerChute network shutdown"));
    }
    
    public static String GetAuthentication() {
    	return theAuthentication;
    }

    public static String GetHtmlDirectory() {
        return theHtmlDirectory;
    }
    
    public static void SetDataSource(IDataSource myDataSource) {
        theDataSource = myDataSource;
    }

    public static void SetHtmlDirectory(String httpHome) {
        theHtmlDirectory = httpHome;
    }

    /**
     * The checkSecurity method is called for every GET and POST request to make
     * sure the browser is authenticated.
     *
     */
    private boolean checkSecurity(PageContext p, HttpServletRequest req,
										HttpServletResponse resp){

	boolean acceptConnection = false;

        if (theUsername == null || thePassword == null) {
            setAuthentication(p);
        }
	
	String auth = req.getHeader("Authorization");

	if (auth == null) {
	    failed(resp);
	} 
	else {
	    //Divide "Basic <credentials>" into [Basic] and [<credentials>].
	    StringTokenizer st = new StringTokenizer(auth, " ");
	    String basic = new String(st.nextToken());
	    String credentials = new String(st.nextToken());

	    if (basic.equals("Basic")){
		if (credentials.equals(theAuthentication)){
	            acceptConnection = true;
		}
		else {
		    failed(resp);
		}
	    }
	}
	return acceptConnection;
    }

    /** 
     * This routine calls a subordinate doGet that does not accept parameters.
     * It parses the passed query string, builds a page context, then calls
     * the subordinate doGet.  It also prevents multiple threads from updating
     * the page contents at the same time by synchronizing the update.
     */
    protected void doGet(HttpServletRequest req, 
                         HttpServletResponse resp) throws ServletException, 
                                                          IOException {
	// Get the output stream.
	PrintWriter ps = new PrintWriter(resp.getOutputStream());

	// Parse the query string in the URL.
        Locale aLocale = Locale.US;
	Hashtable aQueryResultTable = null;
	String query = req.getQueryString();
	if (query != null) {
            aLocale = getCurrentLocale(query);
	    aQueryResultTable = HttpUtils.parseQueryString(query);
	}

	// Indicate that the page is to expire immediately.
        resp.setHeader("Expires", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz").format(new Date()));
	
	// Create a page context to pass latest data to page elements.
	PageContext p = new PageContext(aLocale, ps, aQueryResultTable, theDataSource);

        // Add the server name to the page context.
        p.setValue("ServerName", ApcServerName.GetName());
        
	// Set the response content type to HTML.
	resp.setContentType("text/html");

        // If security check passes, 
        if(checkSecurity(p, req, resp)) {
	    // Acquire exclusive access to the page elements and render the HTML
	    // for this new page.  Do this inside a synchronized block to
	    // prevent update calls from updating some element values during
	    // the rendering process.
	    synchronized(this) {
	        doGet(p);
	    } 
	}
	else {
	    // the security check failed so give generate our static html stating
	    // so.
            ps.print(theAuthorizationFailurePage.toHTML(p));
	}
	
	// Flush the stream to send it out.
	ps.close();
    }
    
    /** 
     * The doGet with the page context should be used by classes that extend
     * M11Servlet.  This routine may assume that only a single thread will be
     * active within this routine and that the current locale has already been
     * set.
     */
    protected abstract void doGet(PageContext p) throws ServletException, 
                                                        IOException;

    /** 
     * This routine calls a subordinate doPost that does not accept parameters.
     * It parses the posted form data, builds a page context, then calls
     * the subordinate doPost.  It also prevents multiple threads from updating
     * the page contents at the same time by synchronizing the update.
     */
    protected void doPost(HttpServletRequest req, 
                          HttpServletResponse resp) throws ServletException, 
                                                           IOException {
	// Get the output stream.
	PrintWriter ps = new PrintWriter(resp.getOutputStream());

	// Parse the posted form data.
        Locale aLocale = Locale.US;
	Hashtable aQueryResultTable = null;
        int length = req.getContentLength();
        if (length > 0) {
            aQueryResultTable = HttpUtils.parsePostData(length, 
                                                        req.getInputStream());
            if (aQueryResultTable.containsKey("Lang")) {
                aLocale = parseLocaleString(((String[])aQueryResultTable.
                                                            get("Lang"))[0]);
            }
	}

	// Indicate that the page is to expire immediately.
        resp.setHeader("Expires", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz").format(new Date()));
	
	// Create a page context to pass latest data to page elements.
	PageContext p = new PageContext(aLocale, ps, aQueryResultTable, theDataSource);

        // Add the server name to the page context.
        p.setValue("ServerName", ApcServerName.GetName());
        
	// Set the response content type to HTML.
	resp.setContentType("text/html");

	// Acquire exclusive access to the page elements and render the HTML
	// for this new page.  Do this inside a synchronized block to
	// prevent update calls from updating some element values during
	// the rendering process.
        // If security check passes, 
        if(checkSecurity(p, req, resp)) {
	    synchronized(this) {
	        doPost(p);
	    } 
	}
	else {
	    // the security check failed so give generate our static html stating
	    // so.
            ps.print(theAuthorizationFailurePage.toHTML(p));
	}
	
	// Flush the stream to send it out.
	ps.close();
    }

    /** 
     * The doPost with the page context should be used by classes that extend
     * M11Servlet.
     */
    protected abstract void doPost(PageContext p) throws ServletException, 
                                                         IOException;

    /**
     * If the browser fails to provide the correct authorization parameters
     * then basic authentication is requested with a 401 response.
     */
    private void failed(HttpServletResponse resp) {
	try {
	    resp.setHeader("WWW-Authenticate", "Basic realm=\"PowerChute network shutdown\"");
	    resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
	}
	catch (IOException e) {
        }
    }
    
    /**
     * The getCurrentLocale method parses a query string and sets the
     * current locale based on the values found in the string.
     */
    public Locale getCurrentLocale(String aQueryString) {
        Locale aLocale = Locale.US;
        if (aQueryString != null) {
            Hashtable aQueryTable = HttpUtils.parseQueryString(aQueryString);
            String langValues[] = (String[])aQueryTable.get("Lang");
            if (langValues != null && langValues.length > 0) {
                aLocale = parseLocaleString(langValues[0]);
            }
        }
        return aLocale;
    }
    
    /** 
     * The init should be used by classes that extend M11Servlet.  This routine 
     * requires a page context so that internationalized messages can be 
     * generated even during init.
     */
    protected abstract void init(PageContext p) throws ServletException;
    
    /** 
     * This routine calls a subordinate init that requires a PageContext.
     */
    public void init(ServletConfig config) throws ServletException {
        // The servlet keeps its config, which destroy() needs to log through when the server stops.
        super.init(config);
        init(new PageContext(null, null, null, theDataSource));
    }
    
    /**
     * Create a Locale object based on the parameters in the string.
     */
    public Locale parseLocaleString(String aLocaleString) {
        String lang = "en";
        String country = "US";
        Locale aLocale;
        
        StringTokenizer aStringTokenizer = new StringTokenizer(aLocaleString, "_");
        lang = new String(aStringTokenizer.nextToken());
        country = aStringTokenizer.hasMoreTokens() ? new String(aStringTokenizer.nextToken()) : country;
        
        aLocale = new Locale(lang, country);
        return aLocale;
    }
    
    /**
     * The setAuthentication method reads the user name and authentication key
     * from the page context and encodes them for HTTP basic authentication.
     * While the data source cannot give both, no login is accepted.
     */
    public static void setAuthentication(PageContext p) {
	String passwd = (String)p.get(AuthKey.kOid);
	String user = (String)p.get(AuthUserName.kOid);

	if (user == null || passwd == null)
	    return;

	theUsername = user;
	thePassword = passwd;
	
	// Encode the username and password for basic authentication.
	String temp = user + ":" + passwd;
	theAuthentication = new String(Base64.encode(temp.getBytes()));
    }
}
