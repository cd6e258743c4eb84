package com.valsalia.sale.view.checkable.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A layout used as a check box: a tap toggles it, and its checked state shows as the selected state
 * of the view, which setAllChildrenSelected can pass on to the children.
 */
public class CheckBoxView extends FrameLayout implements Checkable {

    private boolean checked;

    public CheckBoxView(Context context) {
        super(context);
        init();
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setAllChildrenSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Shows the checked state on the view itself; subclasses pass it on to their children. */
    public void setAllChildrenSelected(boolean selected) {
        setSelected(selected);
    }
}
