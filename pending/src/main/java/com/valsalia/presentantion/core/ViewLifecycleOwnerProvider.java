package com.valsalia.presentantion.core;

import android.view.View;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

import kotlin.jvm.functions.Function0;

public final class ViewLifecycleOwnerProvider implements Function0<r0_2> {
    final View view;

    public ViewLifecycleOwnerProvider(View view) {
        this.view = view;
    }

    @Override
    public final r0_2 invoke() {
        r0_2 owner = t0_2.a(this.view);
        // Throws rather than returning null when the view yields no owner, so callers always get a
        // value.
        if (owner == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return owner;
    }
}
