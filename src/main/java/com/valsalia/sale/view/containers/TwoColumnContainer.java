/*
 * Lays out data items in one vertical column, or in two side-by-side columns on wide screens. The
 * mode is chosen once, at construction, from AppUtils.isWideScreen. populate hands the two lists
 * to the subclass's fillOneColumn or fillTwoColumns, depending on the mode. getListForWare then
 * walks the columns and collects the data of the items whose switch is on.
 */
package com.valsalia.sale.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TwoColumnContainer<T, TView extends DataItemView<T>> extends LinearLayout {

    protected LinearLayout firstColumn;
    /**
     * Stays null in one-column mode.
     */
    protected LinearLayout secondColumn;
    protected final int itemLimit = 10000;
    protected NumberColumn columnMode = NumberColumn.ONE_COLUMN;

    public enum NumberColumn {ONE_COLUMN, TWO_COLUMN}

    public TwoColumnContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupColumns(context);
    }

    public TwoColumnContainer(Context context) {
        this(context, null);
    }

    public TwoColumnContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupColumns(Context context) {
        if (!AppUtils.isWideScreen()) {
            columnMode = NumberColumn.ONE_COLUMN;
        } else {
            columnMode = NumberColumn.TWO_COLUMN;
        }

        firstColumn = new LinearLayout(context);
        firstColumn.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        firstColumn.setOrientation(VERTICAL);
        addView(firstColumn);

        if (NumberColumn.TWO_COLUMN == columnMode) {
            secondColumn = new LinearLayout(context);
            secondColumn.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            secondColumn.setOrientation(VERTICAL);
            addView(secondColumn);
        }
    }

    public void populate(List<T> firstList, List<T> secondList) {
        if (columnMode == NumberColumn.ONE_COLUMN) {
            fillOneColumn(firstList, secondList);
        } else if (columnMode == NumberColumn.TWO_COLUMN) {
            fillTwoColumns(firstList, secondList);
        }
    }

    protected abstract void fillOneColumn(List<T> firstList, List<T> secondList);

    protected abstract void fillTwoColumns(List<T> firstList, List<T> secondList);

    public List<T> getListForWare(){
        List<T> dataList = new ArrayList<>();
        for(int i = 0; i<firstColumn.getChildCount();i++){
            // Every child must be both a SwitchItemView and a DataItemView, or these casts throw
            // ClassCastException.
            if(((SwitchItemView) firstColumn.getChildAt(i)).getSwitchState()){
                dataList.add(((DataItemView<T>) firstColumn.getChildAt(i)).getData());
            }
        }
        // This return is required because secondColumn is null in one-column mode; in two-column
        // mode, first-column items come before second-column ones.
        if(columnMode == NumberColumn.ONE_COLUMN) return dataList;
        for(int i = 0; i<secondColumn.getChildCount();i++){
            if(((SwitchItemView) secondColumn.getChildAt(i)).getSwitchState()){
                dataList.add(((DataItemView<T>) secondColumn.getChildAt(i)).getData());
            }
        }
        return dataList;
    }
}
