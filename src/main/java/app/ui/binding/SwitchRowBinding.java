/*
 * Binds a RelativeLayout-rooted row that has a title, subtitle and hint TextView and a
 * SwitchCompat toggle. inflate creates the row without attaching it and adds it to the parent if
 * asked. bind requires all four children, checks them in order, and throws with the name of the
 * first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SwitchRowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Found under the primaryField ID, which TextInputFormBinding also uses for its first input.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Any view under the enableSwitch ID must be a SwitchCompat, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    private SwitchRowBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView titleText,
            @NonNull SwitchCompat enableSwitch,
            @NonNull TextView subtitleText,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.enableSwitch = enableSwitch;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the explicit addView, so the inflater never attaches the row
        // itself.
        View root = inflater.inflate(LayoutIds2.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // viewId starts at the title's ID, so a missing title is reported even though no
        // reassignment comes before the first break.
        int viewId = ResourceIds.primaryField;
        missingId:
        {
            TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = ResourceIds.enableSwitch;
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, viewId);
            if (enableSwitch == null) {
                break missingId;
            }

            viewId = ResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
            if (subtitleText == null) {
                break missingId;
            }

            viewId = ResourceIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, viewId);
            if (hintText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast, and all four children are non-null
            // here.
            return new SwitchRowBinding((RelativeLayout) rootView, titleText, enableSwitch, subtitleText, hintText);
        }
        // getResourceName converts viewId, the last ID tried, into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
