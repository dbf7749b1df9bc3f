/*
 * Lays views into a TableLayout a fixed number per row: addItem appends to the current row and,
 * once the running item count is a multiple of columnCount, adds that row to the table and starts
 * a fresh one.
 */
package com.norbevia.android.modules.hotel.common.layout;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TableRowFiller {

    private final int columnCount;
    private final TableLayout table;

    private TableRow currentRow;
    private int itemCount;

    public TableRowFiller(int columnCount, TableLayout table) {
        this.columnCount = columnCount;
        this.table = table;
        itemCount = 0;
        currentRow = new TableRow(table.getContext());
    }

    public void addItem(View view) {
        currentRow.addView(view);
        itemCount++;
        flushRowIfFull();
    }

    /**
     * With columnCount 3, the 3rd and 6th items close rows (3 % 3 == 0, 6 % 3 == 0), while items 7
     * and 8 stay in currentRow. A partly filled row is never added here; it is only reachable via
     * getCurrentRow. A columnCount of 0 makes the modulo throw ArithmeticException.
     */
    private void flushRowIfFull() {
        if (itemCount % columnCount == 0) {
            table.addView(currentRow);
            currentRow = new TableRow(table.getContext());
        }
    }

    public TableRow getCurrentRow() {
        return currentRow;
    }
}
