package com.valsalia.sale.fragments.shift;

import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The open shift button: reads the starting cash typed in the sum field (two decimals, empty is
 * zero) and hands it to the screen.
 */
public class OpenShiftHandler implements View.OnClickListener {

    public interface OnHandleClickListener {
        void onHandleClick(long sum);
    }

    private final EditText sumField;
    private final OnHandleClickListener listener;

    public OpenShiftHandler(EditText sumField, OnHandleClickListener listener) {
        this.sumField = sumField;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String text = sumField.getText().toString().trim().replace(',', '.').replaceAll("[^0-9.]", "");
        long sum;
        try {
            sum = text.isEmpty() ? 0 : new BigDecimal(text).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            sumField.requestFocus();
            return;
        }
        listener.onHandleClick(sum);
    }
}
