/*
 * Function0 that returns the Fragment captured at construction, letting a fixed fragment be passed
 * where a lazy supplier is expected.
 */
package com.valsalia.presentantion.core;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
