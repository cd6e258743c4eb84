package com.valsalia.sale.view.checkable.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A FrameLayout that is checked by a tap and reports every change of its checked state to one
 * CheckStateListener (the radio group it sits in, or the screen).
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

    public interface CheckStateListener {
        void onSelected(CheckableFrameLayout view, boolean checked);
    }

    private boolean checked;
    private CheckStateListener listener;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectedListener(CheckStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        onCheckedChanged(checked);
        if (listener != null) {
            listener.onSelected(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Called after every change of the checked state. */
    public void onCheckedChanged(boolean checked) {
    }

    /** A tap checks the view (a checked one stays checked) and then clicks it. */
    protected boolean handleClick() {
        setChecked(true);
        return performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                return handleClick();
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            // The checked state goes into the first free slot after the states the parent set.
            int free = state.length - 1;
            while (free > 0 && state[free - 1] == 0) {
                free--;
            }
            state[free] = android.R.attr.state_checked;
        }
        return state;
    }
}
