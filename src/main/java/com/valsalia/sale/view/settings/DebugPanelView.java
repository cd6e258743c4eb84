package com.valsalia.sale.view.settings;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.settings.DebugSettings;

/**
 * The debug page of the settings: whether card transactions are sent as debug transactions, the result the test
 * backend is to give, and the approved amount and the tips (in cents) it is to report. Each value is saved as it
 * is changed; the server client reads them when it sends a transaction.
 */
public class DebugPanelView extends SettingsPrintersView {

    public DebugPanelView(Context context) {
        super(context);

        CheckBox enabled = new CheckBox(context);
        enabled.setText(R.string.debug_transaction);
        enabled.setChecked(DebugSettings.isDebugTransactionEnabled());
        enabled.setOnCheckedChangeListener((button, checked) -> DebugSettings.setDebugTransactionEnabled(checked));
        content.addView(enabled);

        addField(R.string.expected_result, DebugSettings.getExpectedResult(), false,
                text -> DebugSettings.setExpectedResult(text));
        addField(R.string.approved_amount, String.valueOf(DebugSettings.getApprovedAmount()), true,
                text -> DebugSettings.setApprovedAmount((int) parseCents(text)));
        addField(R.string.expected_tips, String.valueOf(DebugSettings.getExpectedTips()), true,
                text -> DebugSettings.setExpectedTips(parseCents(text)));
        addField(R.string.actual_tips, String.valueOf(DebugSettings.getActualTips()), true,
                text -> DebugSettings.setActualTips(parseCents(text)));
    }

    private interface OnTextChanged {
        void onChanged(String text);
    }

    private static long parseCents(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void addField(int label, String value, boolean number, final OnTextChanged onChanged) {
        TextView title = new TextView(getContext());
        title.setText(label);
        content.addView(title);
        EditText field = new EditText(getContext());
        field.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        field.setText(value);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onChanged.onChanged(s.toString());
            }
        });
        content.addView(field);
    }
}
