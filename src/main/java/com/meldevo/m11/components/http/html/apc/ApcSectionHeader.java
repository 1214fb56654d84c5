package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.HttpDebug;
import com.meldevo.m11.components.http.html.Container;
import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.Text;
import com.meldevo.m11.components.http.html.style.Bold;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Anchor;

/**
 * ApcSectionHeader.java
 *
 * A section header with a heading, an optional sub-heading
 * and a help link.
 */

public class ApcSectionHeader implements HTML
{
    /**
     * The help link's href is built in createHeadingRow during toHTML, so setHelpId must be called
     * before toHTML to take effect. The default topic is "Contents".
     */
    private Anchor   theHelpAnchor = new Anchor();
    private String   theHelpId     = "Contents";
    private Table    theTable      = new Table();
    private String   theHeading    = "";
    /**
     * null means no sub-heading row is added. The debug comments then print "null" in the
     * parentheses.
     */
    private String   theSubHeading = "";

    /**
     * ApcSectionHeader - Public Constructor
     *
     * @param			String inString
     *				the heading for the section
     */

    public ApcSectionHeader(String inString)
    {
        this(inString, null);
    }

    /**
     * ApcSectionHeader - Public Constructor
     *
     * @param			String inHeading
     *				the heading for the section
     * @param			String inSubHeading
     *				the sub-heading for the section
     */

    public ApcSectionHeader(String inHeading, String inSubHeading)
    {
        // Save heading and subheading

        theHeading    = inHeading;
        theSubHeading = inSubHeading;
    }

    /**
     * createEmptyRow - Create an empty row to define indent
     *
     * @return			TableRow theTableRow
     */

    private TableRow createEmptyRow(String inHeight, String inWidth)
    {
        // Routine variables

        TableRow       	theTableRow  = null;
        TableData  	theTableData = null;

        // Create the TableData inhere

        theTableRow = new TableRow();
        theTableData = new TableData();

        // A one-pixel spacer row across four columns, between the heading and the sub-heading.
        theTableData.setColumnSpan("4");
	theTableData.setHeight(inHeight);
        theTableData.setWidth(inWidth);

        theTableRow.add(theTableData);

        return (theTableRow);
    }

    /**
     * createHeadingRow - Create the heading row
     *
     * @param			String inHeading
     *				the heading for the heading row
     * @return			TableRow theTableRow
     */

    private TableRow createHeadingRow(String inHeading)
    {
        // Routine variables

        TableRow       theRow      = new TableRow ();
        Table          theTable    = new Table ();
        Container      theHeaderRow  = new TableRow ();
        TableData      theHeadData = new TableData ();
        TableData      theHelpData = new TableData ();

        // Heading Table attributes

        theTable.setCellPadding("0");
        theTable.setCellSpacing("0");
        theTable.setBorder("0");
        // A nested full-width table, so the heading (aligned left) and the help link (aligned
        // right) sit at opposite ends of one row.
        theTable.setWidth("100%");

        // Create the section font color

        Container   theHeadFont = new ApcFont ("2", "#FFFFFF");

        theHeadFont.add (new NonBlankSpace ());
        theHeadFont.add (new Bold (new Text (inHeading)));

        theHeadData.setAlignment("left");

        theHeadData.add(theHeadFont);


        // Create the help font color

        ApcFont     theHelpFont = new ApcFont ("2", "#FFFFFF");

        theHelpFont.add (theHelpAnchor);

        theHelpFont.setColor("white");

        theHelpAnchor.setStyle("color: white; text-decoration: none;");

        // The link runs ShowHelp with theHelpId passed as a single-quoted string argument.
        theHelpAnchor.setHypertextReference("javascript:ShowHelp('" +
                                             theHelpId +
                                             "')");


        theHelpAnchor.add (new Bold (new Text ("&nbsp;?&nbsp;")));

        theHelpData.setAlignment ("right");

        theHelpData.add (theHelpFont);

	// The black row behind the white font gives the white-on-black heading bar.
	theRow.setBackgroundColor("#000000");

        theHeaderRow.add (theHeadData);
        theHeaderRow.add (theHelpData);

        theTable.add (theHeaderRow);

        theRow.add(new TableData (theTable));

        return (theRow);
    }

    /**
     * createSubHeadingRow - Create the sub-heading row
     *
     * @param			String inSubHeading
     *				the text for the sub-heading row
     * @return			TableRow theTableRow
     */

    private TableRow createSubHeadingRow(String inSubHeading)
    {
        // Routine variables

        TableRow       theRow        = new TableRow ();
        Table          theTable      = new Table ();
        Container      theSubRow     = new TableRow ();
        TableData      theSpaceData  = new TableData ();
        TableData      theDataData   = new TableData ();

        // Space data definition

        theSpaceData.setWidth ("25");
        theSpaceData.add (new NonBlankSpace ());

        // SubHeading Table attributes

        Container   theDataFont = new ApcFont ("2", "#FFFFFF");

        theDataFont.add (new Text (inSubHeading));

        theDataData.setBackgroundColor ("#666666");
        theDataData.add (theDataFont);

        theTable.setCellPadding ("0");
        theTable.setCellSpacing ("0");
        theTable.setBorder ("0");
        theTable.setWidth ("100%");

        theSubRow.add (theSpaceData);
        theSubRow.add (theDataData);

        theTable.add (theSubRow);

        theRow.add (new TableData (theTable));

        return (theRow);
    }

    /**
     * setHelpId - set the help topic shown by the help link
     *
     * @return			void
     */

    public void setHelpId(String inHelpId)
    {
        theHelpId = inHelpId;
    }

    /**
     * setupTable - set the table attributes
     *
     * @return			void
     */

    private void setupTable()
    {
        // Table Attributes

        theTable.setBorder("0");
        theTable.setCellSpacing ("0");
        theTable.setCellPadding("0");
        theTable.setWidth("100%");
    }

    /**
     * toHTML - generates the "html" for the ApcSectionHeader.
     *
     * @param   PageContext argPageContext the PageContext
     *                                     this object is being
     *                                     serialized in.
     *
     * @return  StringBuffer htmlBuffer the "html" of the ApcSectionHeader.
     */

    public StringBuffer toHTML(PageContext argPageContext)
    {
        // Routine Variables

        StringBuffer  theBuffer = new StringBuffer();

        // Rows are added to theTable on every call, so a second call renders the heading, spacer
        // and sub-heading rows twice.
        setupTable();

        theTable.add(createHeadingRow(theHeading));
        theTable.add(createEmptyRow("1", "4%"));

        if (theSubHeading != null)
            theTable.add(createSubHeadingRow(theSubHeading));

	HttpDebug.HtmlComment(theBuffer,
                              "Begin ApcSectionHeader: " +
                              theHeading +
                              "(" +
                              theSubHeading +
                              ")");

        theBuffer.append(theTable.toHTML(argPageContext));

	HttpDebug.HtmlComment(theBuffer,
                              "End ApcSectionHeader: " +
                              theHeading +
                              "(" +
                              theSubHeading +
                              ")");

        return (theBuffer);
    }
}
