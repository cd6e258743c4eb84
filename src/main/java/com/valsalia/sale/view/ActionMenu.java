/*
 * Compound view that inflates a fixed layout with a title text and an icon, then shows one of a
 * fixed set of actions chosen through setType, which sets both from the enum's string and drawable
 * resources.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;

public class ActionMenu extends FrameLayout {

    private ImageView iconView;
    private TextView titleText;

    public ActionMenu(Context context) {
        this(context, null);
    }

    public ActionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so the framework ids text1 and icon must exist in
        // action_menu or the fields stay null.
        LayoutInflater.from(context).inflate(R.layout.action_menu, this, true);
        titleText = (TextView) findViewById(android.R.id.text1);
        iconView = (ImageView) findViewById(android.R.id.icon);
    }


    public void setType(Type type) {
        titleText.setText(type.stringId);
        iconView.setImageResource(type.iconId);
    }

    /**
     * SAVE, OK, APPLY and DELETE share one icon; only the string differs.
     */
    public enum Type {
        SAVE(R.drawable.ic_apply_white, R.string.save),
        OK(R.drawable.ic_apply_white, R.string.ok),
        EDIT(R.drawable.ic_edit, R.string.edit),
        SEND(R.drawable.ic_apply_blue, R.string.send),
        APPLY(R.drawable.ic_apply_white, R.string.apply),
        DELETE(R.drawable.ic_apply_white, R.string.delete);

        final int iconId;
        final int stringId;

        Type(int iconId, int stringId) {
            this.iconId = iconId;
            this.stringId = stringId;
        }
    }
}
