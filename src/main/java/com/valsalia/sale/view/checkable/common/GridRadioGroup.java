package com.valsalia.sale.view.checkable.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A radio group laid out as a grid: a column of FrameLayoutRadioGroup rows. Once the rows are set up,
 * views added to the group go into the rows in order, rowSize to a row, and checking a view in one row
 * unchecks the checked view of every other row.
 */
public class GridRadioGroup extends LinearLayout implements FrameLayoutRadioGroup.OnSelectedListener {

    private FrameLayoutRadioGroup[] rows;
    private int rowSize;
    private int added;
    private CheckableFrameLayout checkedView;

    public GridRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public GridRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /** Replaces the children with enough rows for count views, columns to a row, spacing apart. */
    protected void createRows(int count, int columns, int spacing) {
        rows = null;
        added = 0;
        checkedView = null;
        removeAllViews();
        int rowCount = Math.max(1, (count + columns - 1) / Math.max(1, columns));
        for (int i = 0; i < rowCount; i++) {
            FrameLayoutRadioGroup row = new FrameLayoutRadioGroup(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.topMargin = spacing;
            }
            addView(row, lp);
        }
    }

    /** From now on added views fill these rows, rowSize views to a row. */
    protected void setupRows(FrameLayoutRadioGroup[] rows, int rowSize) {
        this.rows = rows;
        this.rowSize = Math.max(1, rowSize);
        for (FrameLayoutRadioGroup row : rows) {
            row.setOnSelectedListener(this);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (rows == null) {
            super.addView(child, index, params);
            return;
        }
        int row = Math.min(added / rowSize, rows.length - 1);
        added++;
        rows[row].addView(child, params);
    }

    @Override
    public void onSelected(CheckableFrameLayout view, int position) {
        checkedView = view;
        for (FrameLayoutRadioGroup row : rows) {
            if (row != view.getParent()) {
                row.clearChecked();
            }
        }
    }

    /** Unchecks the checked view, so nothing is checked. */
    public void clearSelection() {
        checkedView = null;
        if (rows != null) {
            for (FrameLayoutRadioGroup row : rows) {
                row.clearChecked();
            }
        }
    }

    public CheckableFrameLayout getCheckedView() {
        return checkedView != null && checkedView.isChecked() ? checkedView : null;
    }
}
