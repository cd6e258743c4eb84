package com.valsalia.loyversecommon.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The layout inflater factory the main screen sets on systems older than Jelly Bean. It creates
 * no view itself (it returns null for every tag), so the inflater builds each view the standard
 * way; it stands there so those systems get no factory of another library instead.
 */
public class LegacyViewFactory implements LayoutInflater.Factory {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
