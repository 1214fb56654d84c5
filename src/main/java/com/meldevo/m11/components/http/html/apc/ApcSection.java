package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.NonBlankSpace;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.form.ApplyButton;
import com.meldevo.m11.components.http.html.form.ResetButton;
import com.meldevo.m11.components.http.html.table.Table;
import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;

public class ApcSection implements HTML
{
    /**
     * Rows are rendered in the order add, addButtons and addSpacer are called.
     */
    Table    theTable;

    /**
     * ApcSection - Public Constructor
     */

    public ApcSection()
    {
        theTable = new Table();
        setupTable();
    }

    /**
     * add - Add a new row for the subsection
     * <p>
     * @param			HTML inLabel
     *				the label html below the section header.
     * <P>
     * @param			HTML inComponent
     *				the input component
     * <p>
     * @return			void
     */

    public void add(HTML inLabel, HTML inComponent)
    {
        // Each content row has four cells: indent 4%, label 60%, input 35%, then a filler. The
        // given widths add up to 99%.
        theTable.add(createRow(inLabel, inComponent));
    }

    /**
     * addButtons - Add a new row for the button row
     * using the default "Apply"
     * <p>
     * @param			none
     * <p>
     * @return			void
     */

    public void addButtons()
    {
        theTable.add(createButtons("Apply"));
    }

    /**
     * addButtons - Add a new row for the button row
     * <p>
     * @param			String inString
     *				label for the leftmost button.
     * <p>
     * @return			void
     */

    public void addButtons(String inString)
    {
        theTable.add(createButtons(inString));
    }

    /**
     * addSpacer - Add a filler cell to the subsection
     * <p>
     * @param			none
     * <p>
     * @return			void
     */

    public void addSpacer()
    {
        // This adds a single filler cell to the table, not a full row.
        theTable.add(createFiller());
    }

    /**
     * createButtons - Create the button row for the subsection
     * <p>
     * @param			String inString
     *				label for the leftmost button.
     * <p>
     * @return			TableRow theRow
      */

    private TableRow createButtons(String inString)
    {
        // Routine Variables

        TableRow   theRow = new TableRow();

        TableData  theSpacerData = new TableData();
        TableData  theButtonData = new TableData();

        // Button row widths are indent 4%, spacer 45% and buttons 18%, 67% in total. The rest is
        // left to the browser.
        theSpacerData.setWidth("45%");
        theSpacerData.setHeight("6");
        theSpacerData.add(new NonBlankSpace());

        theButtonData.setWidth("18%");
        theButtonData.setHeight("6");
        // The apply button, labelled inString, comes first, then a space, then the reset button.
        theButtonData.add(new ApplyButton(inString));
        theButtonData.add(new NonBlankSpace());
        theButtonData.add(new ResetButton());

	theRow.add(createIndent());
        theRow.add(theSpacerData);
        theRow.add(theButtonData);

        return (theRow);
    }

    /**
     * createFiller - Create the empty table data.
     * <p>
     * @return			TableData theData
     */

    private TableData createFiller()
    {
        // Routine Variables

        TableData  theData = new TableData();

	theData.setHeight("6");
        // The NonBlankSpace keeps the cell from being empty, so its height of 6 is still drawn.
        theData.add(new NonBlankSpace());

        return (theData);
    }

    /**
     * createIndent - Create the indentation table data.
     * <p>
     * @return			TableData theData
     */

    private TableData createIndent()
    {
        // Routine Variables

        TableData  theData = new TableData();

	theData.setWidth("4%");
        theData.add(new NonBlankSpace());

        return (theData);
    }

    /**
     * createRow - Create the row for the subsection.
     * <p>
     * @param			HTML inLabel
     *				the label html below the section header.
     * <P>
     * @param			HTML inComponent
     *				the input component
     * <p>
     * @return			TableRow theRow
     */

    private TableRow createRow(HTML inLabel, HTML inComponent)
    {
        // Routine Variables

        TableRow   theRow = new TableRow();

        TableData  theLabelData = new TableData(inLabel);
        TableData  theInputData = new TableData(inComponent);

	theLabelData.setWidth("60%");
        theInputData.setWidth("35%");

	theRow.add(createIndent());
        theRow.add(theLabelData);
        theRow.add(theInputData);
	theRow.add(createFiller());

        return (theRow);
    }

    /**
     * setupTable - set the table attributes
     * <p>
     * @return			void
     */

    private void setupTable()
    {
        // Table Attributes

        theTable.setBorder("0");
        theTable.setWidth("100%");
    }

    /**
     * toHTML - generates the html for the subsection
     * <p>
     * @param   PageContext argPageContext
     *          the PageContext this object is being serialized in.
     * <p>
     * @return  StringBuffer
     *          the html of the subsection,
     */

    public StringBuffer toHTML(PageContext argPageContext)
    {
        // Routine Variables

        StringBuffer     theBuffer = new StringBuffer();

        theBuffer.append(theTable.toHTML(argPageContext));

        return (theBuffer);
    }
}
