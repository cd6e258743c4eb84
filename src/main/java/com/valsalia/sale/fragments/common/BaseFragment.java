package com.valsalia.sale.fragments.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The older app's base of every screen fragment: a screen that answers isRetained() true keeps its
 * instance across configuration changes.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(isRetained());
    }

    /** Whether the fragment instance is kept across configuration changes; by default it is not. */
    protected boolean isRetained() {
        return false;
    }
}
