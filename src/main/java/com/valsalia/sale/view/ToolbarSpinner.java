/*
 * A Spinner that is styled through AppUtils whenever it is enabled or disabled, and that uses the
 * white spinner background when inflated from XML.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.AppUtils;

public class ToolbarSpinner extends Spinner {
    public ToolbarSpinner(Context context) {
        super(context);

    }

    public ToolbarSpinner(Context context, int mode) {
        super(context, mode);

    }

    public ToolbarSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the background; the others keep the default.
        setBackgroundResource(R.drawable.nine_spinner_back_white);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        AppUtils.setViewEnabledStyle(this, enabled);
    }
}
