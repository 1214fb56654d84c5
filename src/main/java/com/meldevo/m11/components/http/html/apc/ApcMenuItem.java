package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;
import com.meldevo.m11.components.http.html.util.Image;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the highest level menu item in the ApcMenu system.
 * It is the only item that is always displayed and can take an action,
 * if chosen.
 */

public class ApcMenuItem implements HTML
{
    /**
     * Selected items render with the open bullet and unselected ones with the closed bullet; see
     * toHTML.
     */
    private boolean   theSelectedFlag = false;

    protected Text    theText         = new Text();
    /**
     * theText is what gets rendered, while theTextValue only labels the debug comments. setText
     * keeps the two in step, so set the text through setText only.
     */
    private String    theTextValue    = "";

    private Image     theOpenBullet   = null;
    private Image     theClosedBullet = null;
    private Vector    theSubMenuItems = new Vector();

    /**
     * Starts as an empty string, not null, so getAction returns "" until setAction is called.
     */
    protected String  theAction       = "";
    /**
     * null means no target is set on either anchor; toHTML checks for this before each setTarget.
     */
    protected String  theTarget       = null;

    /**
     * ApcMenuItem - Public Constructor
     */

    public ApcMenuItem()
    {
        // Both bullets are built once here and reused on every render.
        setupImages();
    }

    /**
     * addSubMenuItem - Add a ApcSubMenuItem to the ApcMenuItem.
     * <p>
     * @param			ApcSubMenuItem inItem
     *				the ApcSubMenuItem to add.
     * <p>
     * @return			int
     *				the position in the internal Vector
     *				where the item was placed.
     */

    public int addSubMenuItem(ApcSubMenuItem inItem)
    {
        theSubMenuItems.addElement(inItem);

        // indexOf returns the first match, so adding the same item twice returns its first
        // position, not the new one.
        return (theSubMenuItems.indexOf(inItem));
    }

    /**
     * getAction - Get the ApcMenuItems action.
     * <p>
     * @param   none
     * <p>
     * @return  String
     *                  a String containing the ApcMenuItems action,
     *                  or <code>null</code> if one does not exist.
     */

    public String getAction()
    {
        return (theAction);
    }

    /**
     * getSubMenuItem - Get a ApcSubMenuItem given an index into
     *                  the ApcSubMenuItems vector.

     * <p>
     * @param			int itemIndex
     *				the index into the ApcSubMenuItems
     *				internal Vector.
     * <p>
     * @return			ApcSubMenuItem
     *				the requested ApcSubMenuItem
     */

    public ApcSubMenuItem getSubMenuItem(int inItemIndex)
    {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0..getSubMenuItemCount()-1.
        return ((ApcSubMenuItem)theSubMenuItems.elementAt(inItemIndex));
    }

    /**
     * getSubMenuItemCount - Get a count of the SubMenuItems in
     *                       the ApcMenuItem.
     * <p>
     * @return  int
     *                  an int containing the current count of the
     *                  total SubMenuItems.
     */

    public int getSubMenuItemCount()
    {
        return (theSubMenuItems.size());
    }

    /**
     * isSelected - Return the current selection status
     *              of the ApcMenuItem.
     * <p>
     * @param   none
     * <p>
     * @return  boolean
     *                  selection status of the ApcMenuItem
     */

    public boolean isSelected()
    {
        return (theSelectedFlag);
    }

    /**
     * setAction - Set the ApcMenuItams action.
     * <p>
     * @param	String argAction
     *              A String describing the ApcMenuItems action.
     *          <BR>
     * <p>
     * @return  none
     */

    public void setAction(String argAction)
    {
        theAction = argAction;
    }

    /**
     * setSelected - Set the ApcMenuItems selection status.
     * <p>
     * @param	boolean argFlag
     *
     *            selection status of the ApcMenuItem
     * <p>
     * @return	none
     */

    public void setSelected(boolean argFlag)
    {
        theSelectedFlag = argFlag;
    }

    /**
     * setSubMenuItemState - Set the ApcSubMenuItems selection status.
     * <p>
     * @param	int    argIndex    the index into the
     *                             internal Vector
     *		boolean argFlag
     *			selection status of the ApcSubMenuItem
     * <p>
     * @return	none
     */

    public void setSubMenuItemState(int argIndex, boolean argFlag)
    {
        // Follows the same index rule as getSubMenuItem.
        getSubMenuItem(argIndex).setSelected(argFlag);
    }

    /**
     * setTarget - Set the ApcMenuItems target frame.
     * <p>
     * @param	String argTarget
     *              A String describing the ApcMenuItems target frame.
     *          <BR>
     * <p>
     * @return  none
     */

    public void setTarget(String argTarget)
    {
        theTarget = argTarget;
    }

    /**
     * setText - Set the ApcMenuItems text.
     * <p>
     * @param	String argText
     *		the text of the menu item.
     * <p>
     * @return	none
     */

    public void setText(String argText)
    {
        theTextValue = argText;
        // A new Text is made on each call rather than changing the old one.
        theText = new Text(theTextValue);
    }

    /**
     * setupImages - creates the open and closed bullet images
     *               for the ApcMenuItem.
     */

    private void setupImages()
    {
        // 11 by 11 pixels with border 0, so no link border is drawn around the bullet inside its
        // anchor.
        theOpenBullet = new Image ("images/openbullet.gif", "11", "11");
        theOpenBullet.setBorder("0");

        theClosedBullet =
                new Image ("images/closedbullet.gif", "11", "11");
        theClosedBullet.setBorder("0");
    }

    /**
     * subSubMenuItems - Get a Enumeration on the SubMenuItems
     *                   in the ApcMenuItem.

     * <p>
     * @param   none
     * <p>
     * @return  Enumeration
     *                  an Enumeration on the SubMenuItems
     *                  in the ApcMenuItem.
     */

    public Enumeration subSubMenuItems()
    {
        return (theSubMenuItems.elements());
    }

    /**
     * toHTML - generates the "html" for the ApcMenuItem.
     * <p>
     * @param   PageContext argPageContext the PageContext
     *                                     this object is being
     *                                     serialized in.
     * <p>
     * @return  StringBuffer htmlBuffer the "html" of the ApcMenuItem.
     */

    public StringBuffer toHTML(PageContext argPageContext)
    {
        StringBuffer     htmlBuffer      = new StringBuffer();
        TableRow         tableRow        = new TableRow();
        TableData        tableDataIcon   = new TableData();
        TableData        tableDataText   = new TableData();

        HttpDebug.HtmlComment(htmlBuffer, "Begin ApcMenuItem: " +
                               theTextValue);

        // The icon cell is fixed at 23 by 24, and the text cell spans three columns.
        tableDataIcon.setWidth("23");
        tableDataIcon.setHeight("24");

        tableDataText.setColumnSpan("3");

        Anchor  thisTextAnchor = new Anchor();

        if (theTarget != null)
            thisTextAnchor.setTarget(theTarget);

        thisTextAnchor.setClass("APCMenuLevel1");
        thisTextAnchor.setHypertextReference(theAction);

        Anchor  thisIconAnchor = new Anchor();

        // The icon and the text link to the same action and target, so clicking either has the
        // same effect. Change both anchors together.
        thisIconAnchor.setHypertextReference(theAction);

        if (theTarget != null)
	    thisIconAnchor.setTarget(theTarget);

        if (theSelectedFlag == true)
            {
                thisIconAnchor.add(theOpenBullet);
            }
        else
            {
                thisIconAnchor.add(theClosedBullet);
            }

        tableDataIcon.add(thisIconAnchor);

        thisTextAnchor.add(theText);
        tableDataText.add(thisTextAnchor);

        tableRow.add(tableDataIcon);
        tableRow.add(tableDataText);

        // The row holds just two cells, icon first and then text.
        htmlBuffer.append(tableRow.toHTML(argPageContext));

        HttpDebug.HtmlComment(htmlBuffer, "End ApcMenuItem: " +
                               theTextValue);

        return (htmlBuffer);
    }

    /**
     * toggleSelected - Toggle the selection status of the ApcMenuItem
     * <p>
     * @param	none
     * <p>
     * @return	none
     */

    public void toggleSelected()
    {
        setSelected(!theSelectedFlag);
    }
}
