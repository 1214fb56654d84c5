/*
 * Holds the open or closed state of each top-level menu item, the selected item pair and the
 * just-chosen item pair, and carries them between requests as a query string. getQueryString
 * writes every field as Servlet?Lang=..&Open=..&Closed=..&Selected=m,s&This=m,s&Action=.., and
 * parseQuery reads the same keys back from a PageContext. A link built from one request's state
 * therefore restores that state on the next request. The open states live in a Vector of Boolean
 * whose size the constructor fixes at ApcMenu.kMaxMenuItem, and every index read or written must
 * fall below that size.
 */
package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.html.PageContext;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The ApcMenuState object contains the state of the menu, which menu
 * items are opened or closed, which submenu items are selected
 * within those menu items, and enough information to construct
 * the Query string necessary for a cgi call to handle state
 * changes in regards to the Apc Menu.
 * <P>
 */

public class ApcMenuState implements Cloneable
{
    /**
     * Parameter names shared by getQueryString and parseQuery; renaming one changes both the name
     * written and the name expected.
     */
    public static final String   kLanguageKey          = "Lang";
    public static final String   kOpenMenuKey          = "Open";
    public static final String   kClosedMenuKey        = "Closed";
    public static final String   kThisMenuKey          = "This";
    public static final String   kSelectedMenuKey      = "Selected";
    public static final String   kActionKey            = "Action";

    /**
     * Zero marks no item; in the This pair, a sub-item of zero is what makes parseQuery toggle the
     * menu item's open state.
     */
    public static final int      kInvalidMenuItem      = 0;
    public static final String   kDefaultLanguage      = "en_US";

    public static final String   kDefaultServlet       = "/menu";
    public static final String   kMenuSeparator        = "+";
    public static final String   kMenuItemSeparator    = ",";

    /**
     * Replaced only when the parsed query carries a Lang value.
     */
    private String  theLanguage = kDefaultLanguage;

    /**
     * One Boolean per top-level menu item, true meaning open; its indexes are the numbers written
     * to Open and Closed.
     */
    private Vector  theItems = new Vector();

    public int      theSelectedMenuItem = kInvalidMenuItem;
    /**
     * Starts at 1, one past kInvalidMenuItem, so the default selection names sub-item 1 rather
     * than the value 0.
     */
    public int      theSelectedSubMenuItem = kInvalidMenuItem + 1;

    /**
     * The item chosen on the current request, written as This=menu,sub; after a round trip it
     * drives the toggle in parseQuery.
     */
    public int      theThisMenuItem = kInvalidMenuItem;
    public int      theThisSubMenuItem = kInvalidMenuItem;

    /**
     * Path placed before the question mark of the query string.
     */
    public String   Servlet = kDefaultServlet;

    /**
     * Copied unencoded into the Action parameter, and overwritten only when the parsed query
     * carries one.
     */
    public String   Action = "";

    public ApcMenuState ()
    {
        int i = 0;
        int theMax = ApcMenu.kMaxMenuItem;

        for (i = 0; i < theMax; i++)
            {
                theItems.addElement(new Boolean(false));
            }

        // Item 0 starts open and all others closed; the list size set above bounds every later
        // index.
        theItems.setElementAt(new Boolean(true), 0);
    }


    /**
     * Overwrites the state at argIndex rather than growing the list, so argIndex must be below the
     * size set by the constructor.
     */
    public void addItem (int argIndex, boolean argState)
    {
        theItems.setElementAt(new Boolean(argState), argIndex);
    }


    public boolean getItemState (int inIndex)
    {
        return (((Boolean)theItems.elementAt(inIndex)).booleanValue());
    }


    public String getQueryString()
    {
        StringBuffer   aQueryString = new StringBuffer();

        aQueryString.append(Servlet + "?");

        aQueryString.append(kLanguageKey + "=" + theLanguage + "&");

        aQueryString.append(kOpenMenuKey + "=");

        int   i = 0;
        int   theMax = theItems.size();

        // A separator follows each listed index unless it is the last index overall, so states
        // true,false,false give Open=0, and Closed=1,2; parseQuery's tokenizer skips the empty
        // token after the trailing comma.
        for (i = 0; i < theMax; i++)
            {
                if (((Boolean)theItems.elementAt(i)).booleanValue())
                    {
                        aQueryString.append(i);

                        if ((i + 1) != theMax)
                    	    aQueryString.append(kMenuItemSeparator);
                    }
            }

        aQueryString.append("&" + kClosedMenuKey + "=");

        theMax = theItems.size();

        // Each index appears in exactly one of Open or Closed, since the two loops test opposite
        // states.
        for (i = 0; i < theMax; i++)
            {
                if (((Boolean)theItems.elementAt(i)).booleanValue() ==
                    false)
                    {
                        aQueryString.append(i);

                        if ((i + 1) != theMax)
                    	    aQueryString.append(kMenuItemSeparator);
                    }
            }

        aQueryString.append("&" + kSelectedMenuKey + "=");

        // Always two numbers joined by a comma, matching the two tokens parseQuery reads for
        // Selected and This.
        aQueryString.append(theSelectedMenuItem + kMenuItemSeparator +
                            theSelectedSubMenuItem);

        aQueryString.append("&" + kThisMenuKey + "=");

        aQueryString.append(theThisMenuItem + kMenuItemSeparator + theThisSubMenuItem);

        aQueryString.append("&" + kActionKey + "=" + Action);

        return (aQueryString.toString());
    }

    /**
     * Each key is optional, and an absent key leaves its field unchanged. A token that is not a
     * decimal integer makes Integer.valueOf throw NumberFormatException, and an index at or beyond
     * the list size makes setElementAt throw.
     */
    public void parseQuery (PageContext argPageContext)
    {
        String   langValue = 
                   argPageContext.getPostQueryValue(kLanguageKey);

        if (langValue != null)
            theLanguage = langValue;

        String      openValue = 
                         argPageContext.getPostQueryValue(kOpenMenuKey);

        if (openValue != null)
	    {
                StringTokenizer   aTokenizer =
                                    new StringTokenizer(openValue,
                                                        kMenuItemSeparator,
                                                        false);
                
                while (aTokenizer.hasMoreTokens() == true)
		    {
                        String tempString = new String(aTokenizer.nextToken());
                        int    aNumber = Integer.valueOf(tempString).intValue();
                        theItems.setElementAt(new Boolean(true), aNumber);
		    }
	    }

        // Closed is applied after Open, so an index listed in both ends up closed.
        String   closedValue = 
                   argPageContext.getPostQueryValue(kClosedMenuKey);

        if (closedValue != null)
            {
                StringTokenizer   aTokenizer =
                                    new StringTokenizer(closedValue,
                                                        kMenuItemSeparator,
                                                        false);
                
                while (aTokenizer.hasMoreTokens() == true)
                    {
                        String tempString =
                                 new String(aTokenizer.nextToken());
                        int    aNumber = 
                                 Integer.valueOf(tempString).intValue();
                        theItems.setElementAt(new Boolean(false), aNumber);
                    }
            }

        String   selectedValue = 
                   argPageContext.getPostQueryValue(kSelectedMenuKey);

        if (selectedValue != null)
            {
                StringTokenizer   aTokenizer =
                                    new StringTokenizer(selectedValue,
                                                        kMenuItemSeparator,
                                                        false);
                
                // Two tokens are required; a value without a comma makes the second nextToken
                // throw NoSuchElementException.
                String tempString = new String(aTokenizer.nextToken());

                theSelectedMenuItem =
                  Integer.valueOf(tempString).intValue();

                tempString = new String(aTokenizer.nextToken());

                theSelectedSubMenuItem =
                  Integer.valueOf(tempString).intValue();
            }

        String   actionValue = 
                   argPageContext.getPostQueryValue(kActionKey);

        if (actionValue != null)
            Action = actionValue;


        String   thisValue  = 
                   argPageContext.getPostQueryValue(kThisMenuKey);

        if (thisValue != null)
	    {
                StringTokenizer   aTokenizer =
                                    new StringTokenizer(thisValue,
                                                        kMenuItemSeparator,
                                                        false);
                
                String tempString = new String(aTokenizer.nextToken());

                theThisMenuItem = Integer.valueOf(tempString).intValue();

                tempString = new String(aTokenizer.nextToken());

                theThisSubMenuItem = Integer.valueOf(tempString).intValue();

                // A top-level menu item was chosen: toggle its open state
                if (theThisSubMenuItem == kInvalidMenuItem)
                    {
                        // The toggle runs after Open and Closed were applied, so it flips the
                        // state the query just set: Open=0,2 Closed=1 This=1,0 leaves item 1 open.
                        Boolean Item = 
                          ((Boolean)theItems.elementAt(theThisMenuItem));

                        theItems.setElementAt(new Boolean(!Item.booleanValue()),
                                              theThisMenuItem);
                    }
            }
    }


    /**
     * Sets the pair that getQueryString writes as This=; a link built after setThis(3, 0) toggles
     * item 3 when its query is parsed.
     */
    public void setThis (int argMenuItem, int argSubMenuItem)
    {
        theThisMenuItem = argMenuItem;
        theThisSubMenuItem = argSubMenuItem;
    }
}
