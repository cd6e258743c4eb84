package com.valsalia.sale.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches a price field: the field takes at most maxIntegerLength integer digits and two decimals,
 * and when zero is not allowed a plain zero amount is reported to the ZeroValueListener.
 */
public class PriceTextWatcher implements TextWatcher {

    public interface ZeroValueListener {
        void onZeroValue();
    }

    protected final TextView editText;
    private boolean zeroAllowed = true;
    private final int maxIntegerLength;
    private ZeroValueListener zeroValueListener;

    public PriceTextWatcher(TextView editText, int maxIntegerLength) {
        this.editText = editText;
        this.maxIntegerLength = maxIntegerLength;
        AppUtils.applyPriceFilter(editText, maxIntegerLength);
    }

    public void setZeroAllowed(boolean zeroAllowed) {
        this.zeroAllowed = zeroAllowed;
    }

    public void setZeroValueListener(ZeroValueListener zeroValueListener) {
        this.zeroValueListener = zeroValueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (zeroAllowed || zeroValueListener == null || text.contains(".") || text.contains(",")) {
            return;
        }
        String digits = AppUtils.removePriceFormatting(text);
        if (!digits.isEmpty() && !digits.equals("-") && Long.parseLong(digits) == 0L) {
            zeroValueListener.onZeroValue();
        }
    }

    /** With deleteOnZero a plain zero amount is refused: it goes to the ZeroValueListener, which clears the field. */
    public void setDeleteOnZero(boolean deleteOnZero) {
        setZeroAllowed(!deleteOnZero);
    }

    /**
     * Whether the field keeps the price filter (at most maxIntegerLength integer digits and two
     * decimals); an unformatted field takes the digits as typed.
     */
    public void setFormatted(boolean formatted) {
        if (!formatted) {
            editText.setFilters(new android.text.InputFilter[0]);
        } else if (maxIntegerLength > 0) {
            AppUtils.applyPriceFilter(editText, maxIntegerLength);
        }
    }
}
