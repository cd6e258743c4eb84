/*
 * Inflates or wraps a LinearLayout row made of an icon, an amount text, an action button, a
 * separator and a custom NumberPicker, returning typed references to each. inflate always passes
 * through bind, which resolves the five children in a fixed order and throws a
 * NullPointerException naming the first one missing, so a returned binding holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.sale.custom.NumberPicker;

public final class NumberPickerBinding implements ViewBinding {
    public final ImageView icon;
    /**
     * Found under the detail_text ID, not an ID named after the field.
     */
    public final TextView amountText;
    public final Button actionButton;
    /**
     * The custom picker class; a child under the picker ID of any other class fails the assignment
     * with ClassCastException.
     */
    public final NumberPicker picker;
    public final View separator;
    private final LinearLayout root;

    private NumberPickerBinding(LinearLayout root, ImageView icon, TextView amountText, Button actionButton, NumberPicker picker, View separator) {
        this.root = root;
        this.icon = icon;
        this.amountText = amountText;
        this.actionButton = actionButton;
        this.picker = picker;
        this.separator = separator;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * When parent is non-null it supplies layout params during inflation, but the view is attached
     * only when attachToParent is true; a true flag with a null parent throws NullPointerException
     * at addView.
     */
    public static NumberPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(app.resources.LayoutIds2.number_picker, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Lookup order is icon, button, separator, picker, amount text, which differs from the
     * constructor's parameter order; the final call must keep arguments in the constructor's
     * order.
     */
    public static NumberPickerBinding bind(View view) {
        int id;
        id = app.resources.ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.separator;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.picker;
        NumberPicker picker = ViewBindings.findChildViewById(view, id);
        if (picker == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.detail_text;
        TextView amountText = ViewBindings.findChildViewById(view, id);
        if (amountText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return new NumberPickerBinding((LinearLayout) view, icon, amountText, actionButton, picker, separator);
    }
}
