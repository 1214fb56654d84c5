package com.meldevo.m11.components.http.html.apc;

import com.meldevo.m11.components.http.html.table.TableData;
import com.meldevo.m11.components.http.html.table.TableRow;
import com.meldevo.m11.components.http.html.util.Image;

/**
 * ApcMenuItemSeparator.java
 *
 * A thin line across the four columns of the ApcMenu.
 */

public class ApcMenuItemSeparator extends TableRow
{
    /**
     * ApcMenuItemSeparator - Public Constructor
     */

    public ApcMenuItemSeparator()
    {
        // Routine Variables

        TableData  theLine = new TableData(new Image("images/invis.gif", "1", "1"));

        theLine.setColumnSpan("4");
        theLine.setHeight("1");
        theLine.setBackgroundColor("#666699");

        add(theLine);
    }
}
