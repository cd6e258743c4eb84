/*
 * Function0 that looks up the ViewModelStoreOwner set on the captured View or its ancestors at
 * each invocation.
 */
package com.valsalia.presentantion.core;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewLifecycleOwnerProvider implements Function0<ViewModelStoreOwner> {
    final View view;

    public ViewLifecycleOwnerProvider(View view) {
        this.view = view;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.get(this.view);
        // When neither the view nor any ancestor carries an owner, this fails fast with
        // IllegalArgumentException instead of returning null.
        if (owner == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return owner;
    }
}
