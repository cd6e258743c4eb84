/*
 * A clickable operation button inflated from a layout with a label and an image, both read from
 * the ImageAndText attributes in XML; setText changes the label afterwards.
 */
package com.valsalia.sale.view.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;

public class OperationButton extends FrameLayout {

	public OperationButton(Context context) {
        // The shorter constructors chain down to the three-argument one with null attrs and no
        // style.
        this(context, null);
    }

    public OperationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.operation_button, this, true);

        setClickable(true);

        TypedArray a = context.getTheme().obtainStyledAttributes(
        		attrs,
                R.styleable.ImageAndText,
                0, 0);

        // Index 1 is the label and index 0 the image resource, with 0 as its default. The array is
        // recycled in finally even if a lookup throws.
        try {
            ((TextView) findViewById(R.id.operation_button_text)).setText(a.getString(1));
            ((ImageView) findViewById(R.id.operation_button_image)).setImageResource(a.getResourceId(0, 0));
        } finally {
            a.recycle();
        }
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.operation_button_text)).setText(text);
    }

}
