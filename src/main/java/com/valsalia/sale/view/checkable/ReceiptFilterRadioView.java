/*
 * A checkable frame holding one centred label, whose text comes from index 1 of the ImageAndText
 * attributes. When checked it shows a drawable background and white text; when unchecked it shows
 * a transparent background and grey text.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;

public class ReceiptFilterRadioView extends CheckableFrameLayout {

    private TextView labelView;

    public ReceiptFilterRadioView(Context context) {
        this(context, null);
    }

    public ReceiptFilterRadioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptFilterRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        labelView = new TextView(getContext());

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ImageAndText,
                0, 0
        );
        // The finally block recycles the TypedArray even if reading it throws.
        try {
            String title = a.getString(1);
            labelView.setText(title);
        } finally {
            a.recycle();
        }

        labelView.setGravity(Gravity.CENTER);

        addView(labelView);


    }

    /**
     * Base check handling runs first; then only the background and label colour change.
     */
    @Override public void onCheckedChanged(boolean checked) {
        super.onCheckedChanged(checked);

        if (checked) {
            setBackgroundResource(R.drawable.ic_vector_search_36dp);
            labelView.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            setBackgroundResource(android.R.color.transparent);
            labelView.setTextColor(ResourceUtils.getColor(R.color.textview_grey));
        }

    }
}
