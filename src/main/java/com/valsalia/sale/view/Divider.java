package com.valsalia.sale.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

/**
 * One-pixel light-grey line for LinearLayout parents. Horizontal spans the full width, vertical
 * the full height.
 */
public class Divider extends View {

    public enum Type {
        VERTICAL, HORIZONTAL
    }

    public Divider(Context context, Type type) {
        super(context);

        applyLayout(type);
    }

    private void applyLayout(Type type) {
        setBackgroundColor(ResourceUtils.getColor(R.color.grey_light));
        if (type == Type.HORIZONTAL) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
