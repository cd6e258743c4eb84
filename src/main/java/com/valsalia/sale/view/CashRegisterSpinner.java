/*
 * Spinner that also reports selections made through setSelection(int) to a second listener, even
 * when the position is the one already selected, a case the standard Spinner listener does not
 * report.
 */
package com.valsalia.sale.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CashRegisterSpinner extends Spinner {

    /**
     * Separate from the listener set with setOnItemSelectedListener; both can fire when the
     * position really changes.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public CashRegisterSpinner(Context context) {
        super(context);
    }

    public CashRegisterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashRegisterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CashRegisterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * The annotation only silences lint; these Spinner constructors exist only from the named API
     * level, so callers must check the version first.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CashRegisterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public CashRegisterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (itemSelectedListener != null) {
            // Called synchronously right after super.setSelection, with the selected view and id
            // as they stand then.
            itemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }
}
