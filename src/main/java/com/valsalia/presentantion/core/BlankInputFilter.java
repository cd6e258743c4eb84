package com.valsalia.presentantion.core;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {

    // Rejects blank input typed at the start of the field.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Blank text inserted after position 0 is kept, so inner spaces still work.
        if ((source == null || StringsKt.isBlank(source)) && dstart == 0) {
            return "";
        }
        // Null source becomes empty text; anything else passes through unchanged.
        return source != null ? source : "";
    }
}
