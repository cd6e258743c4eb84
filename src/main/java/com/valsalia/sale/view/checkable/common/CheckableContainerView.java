/*
 * Extends CheckBoxView so that setAllChildrenSelected also copies the selected state onto every
 * direct child view, after the inherited handling has run.
 */
package com.valsalia.sale.view.checkable.common;

import android.content.Context;
import android.util.AttributeSet;

public class CheckableContainerView extends CheckBoxView {

    public CheckableContainerView(Context context) {
        super(context);
    }

    public CheckableContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAllChildrenSelected(boolean selected) {
        // The parent call runs first, so whatever the inherited code did, each direct child ends
        // with the value the loops below give it.
        super.setAllChildrenSelected(selected);
        if (selected) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
    }
}
