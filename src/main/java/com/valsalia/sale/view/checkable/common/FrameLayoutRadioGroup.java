/*
 * Makes its CheckableFrameLayout children behave like a radio group inside a LinearLayout, so that
 * at most one of them is checked at a time. Each such child, when added, registers this group as
 * its check listener. When a child reports a check, the group unchecks the previously checked item
 * and records the new one in checkedItem. An outside OnSelectedListener is told about each check
 * together with the child's index. The set-checked methods act only while nothing is checked, so
 * clearChecked must run first to move the selection.
 */
package com.valsalia.sale.view.checkable.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FrameLayoutRadioGroup extends LinearLayout implements CheckableFrameLayout.CheckStateListener {

    private OnSelectedListener listener;
    /**
     * The child that is currently checked, or null; it changes only through onSelected callbacks.
     */
    private CheckableFrameLayout checkedItem;

    public FrameLayoutRadioGroup(Context context) {
        super(context);
    }

    public FrameLayoutRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children of other types are laid out normally but take no part in selection.
        if (child instanceof CheckableFrameLayout) {
            ((CheckableFrameLayout) child).setOnSelectedListener(this);
        }
    }

    @Override
    public void onSelected(CheckableFrameLayout view, boolean checked) {
        // The outside listener hears only about checks, and before the old item is unchecked;
        // position is the view's index in its own parent.
        if (listener != null && checked) {
            listener.onSelected(view,
                    ((ViewGroup) view.getParent()).indexOfChild(view));
        }

        // The previous item is unchecked before checkedItem is replaced. checkedItem is cleared
        // when the tracked item reports an uncheck.
        if (checked) {
            if (checkedItem != null && checkedItem != view) {
                checkedItem.setChecked(false);
            }
            checkedItem = view;
        } else if (checkedItem == view) {
            checkedItem = null;
        }
    }

    public CheckableFrameLayout getCheckedItem() {
        return checkedItem;
    }

    public void checkFirstChild() {
        // With no children, getChildAt returns null and the parent check throws
        // NullPointerException; a first child of another type throws ClassCastException here.
        CheckableFrameLayout child = (CheckableFrameLayout) getChildAt(0);
        if (child.getParent() == this) {
            if (checkedItem == null) {
                child.setChecked(true);
            }
        } else {
            throw new IllegalArgumentException("This item is not a child of this view");
        }
    }

    public void setItemCheckedAtIndex(int index) {
        CheckableFrameLayout child = (CheckableFrameLayout) getChildAt(index);
        if (child.getParent() == this) {
            // Does nothing if any item is already checked, so call clearChecked first to switch
            // items; an out-of-range index gives null from getChildAt.
            if (checkedItem == null) {
                child.setChecked(true);
            }
        } else {
            throw new IllegalArgumentException("This item is not a child of this view");
        }
    }

    public void setItemChecked(CheckableFrameLayout view) {
        if (view.getParent() == this) {
            // The view must be a direct child, otherwise IllegalArgumentException; an existing
            // check blocks this call in the same way as in the index variant.
            if (checkedItem == null) {
                view.setChecked(true);
            }
        } else {
            throw new IllegalArgumentException("This item is not a child of this view");
        }
    }

    public void clearChecked() {
        if (checkedItem != null) {
            // checkedItem is reset only when the item reports this uncheck back through
            // onSelected.
            checkedItem.setChecked(false);
        }
    }

    public interface OnSelectedListener {
        void onSelected(CheckableFrameLayout view, int position);
    }
}
