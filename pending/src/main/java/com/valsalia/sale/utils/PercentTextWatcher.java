package com.valsalia.sale.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a percent field within 0–100 with at most two decimals. When the value falls to zero it
 * tells the callback, and with deleteOnZero it clears the field instead of showing "0".
 */
public class PercentTextWatcher implements TextWatcher {

    /** Told when the percent becomes zero. */
    public interface ZeroValueCallback {
        void onDeleteZeroValue();
    }

    private final EditText editText;
    private boolean deleteOnZero;
    private ZeroValueCallback zeroValueCallback;
    private boolean editing;

    public PercentTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setDeleteOnZero(boolean deleteOnZero) {
        this.deleteOnZero = deleteOnZero;
    }

    public void setZeroValueCallback(ZeroValueCallback zeroValueCallback) {
        this.zeroValueCallback = zeroValueCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        editing = true;
        String text = s.toString().replace(',', '.');
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            text = text.substring(0, dot + 3);
        }
        double value;
        try {
            value = text.isEmpty() || text.equals(".") ? 0d : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = 0d;
        }
        if (value > 100d) {
            text = "100";
        }
        if (!text.equals(s.toString())) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        if (value == 0d) {
            if (deleteOnZero && !text.isEmpty()) {
                editText.setText("");
            }
            if (zeroValueCallback != null) {
                zeroValueCallback.onDeleteZeroValue();
            }
        }
        editing = false;
    }
}
