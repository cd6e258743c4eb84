/*
 * Binds a ConstraintLayout row holding a radio button, an icon and a title and subtitle. inflate
 * builds the row without attaching it, optionally adds it to the parent, and hands it to bind.
 * bind looks up the four children in order, stops at the first that is missing, and throws with
 * that resource name. When all four are found, it casts the root and returns the filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a row with a radio button, an icon and two text views.
public final class RadioItemBinding2 implements ViewBinding {

    // Root view returned by getRoot().
    private final ConstraintLayout root;

    public final RadioButton radioButton;

    public final ImageView iconView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    private RadioItemBinding2(ConstraintLayout rootView, RadioButton radioButton,
            ImageView iconView, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.root = rootView;
        this.radioButton = radioButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RadioItemBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only to give the new row layout parameters; adding happens below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(app.resources.LayoutIds2.radio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioItemBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = app.resources.ResourceIds.radio_button;
            // If this ID resolves to a view that is not a RadioButton, the generic assignment
            // throws ClassCastException instead of reaching the null check.
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.radio_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.radio_title;
            // Both texts are typed as AppCompatTextView, so plain TextView instances under these
            // IDs fail with ClassCastException at assignment.
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.radio_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast comes after the four lookups, so a
            // wrong root type is only detected once every child is present.
            return new RadioItemBinding2((ConstraintLayout) rootView, radioButton, iconView, titleText, subtitleText);
        }
        // Example: with radio_button and radio_icon present but radio_title absent, id is
        // radio_title and the message names it, even if radio_subtitle is missing as well.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
