/*
 * A checkable frame that copies its checked state onto the selected state of each direct child, so
 * children with selected-state styling follow the check.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.util.AttributeSet;

import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;

public class NavigationMenuRadioView extends CheckableFrameLayout {


    public NavigationMenuRadioView(Context context) {
        super(context);
    }

    public NavigationMenuRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationMenuRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base class handles the check first; grandchildren are not changed here.
     */
    @Override public void onCheckedChanged(boolean checked) {
        super.onCheckedChanged(checked);
        if (checked) {
            for (int idx = 0; idx < getChildCount(); idx++) {
                getChildAt(idx).setSelected(true);
            }
        } else {
            for (int idx = 0; idx < getChildCount(); idx++) {
                getChildAt(idx).setSelected(false);
            }
        }
    }
}
