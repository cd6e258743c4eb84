/*
 * Binds a RelativeLayout-rooted summary layout that holds a menu button, a header RelativeLayout,
 * two LinearLayout rows and five TextViews. inflate creates the root without attaching it, adds it
 * to the parent if asked, then calls bind. bind resolves the nine children in a fixed order (menu
 * button, rows, header, then the five values) and builds the holder only when all of them are
 * present. The first absent ID is converted to its resource name and thrown as a
 * NullPointerException, so none of the public fields is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SummaryBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to RelativeLayout, so a root of any other
     * type fails there.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    /**
     * A nested RelativeLayout found among the root's children, so it is a different view from
     * rootView even though both have the same type.
     */
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final TextView fourthValue;

    @NonNull
    public final TextView fifthValue;

    private SummaryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageButton menuButton,
            @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow,
            @NonNull RelativeLayout headerLayout,
            @NonNull TextView firstValue,
            @NonNull TextView secondValue,
            @NonNull TextView thirdValue,
            @NonNull TextView fourthValue,
            @NonNull TextView fifthValue) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.headerLayout = headerLayout;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachment off and adding the root below lets the caller choose
        // attachment while still getting layout parameters from the parent.
        View root = inflater.inflate(LayoutIds2.summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // The lookup order decides which ID is reported when several views are missing; for
        // example, if both secondRow and fifthValue are absent, the message names secondRow.
        int viewId = ResourceIds.menuButton;
        missingId:
        {
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, viewId);
            if (menuButton == null) {
                break missingId;
            }

            viewId = ResourceIds.firstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, viewId);
            if (firstRow == null) {
                break missingId;
            }

            viewId = ResourceIds.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, viewId);
            if (secondRow == null) {
                break missingId;
            }

            viewId = ResourceIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (headerLayout == null) {
                break missingId;
            }

            // The five value texts are resolved last, after the button and containers, and in
            // their numbered order.
            viewId = ResourceIds.firstValue;
            TextView firstValue = ViewBindings.findChildViewById(rootView, viewId);
            if (firstValue == null) {
                break missingId;
            }

            viewId = ResourceIds.secondValue;
            TextView secondValue = ViewBindings.findChildViewById(rootView, viewId);
            if (secondValue == null) {
                break missingId;
            }

            viewId = ResourceIds.thirdValue;
            TextView thirdValue = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdValue == null) {
                break missingId;
            }

            viewId = ResourceIds.fourthValue;
            TextView fourthValue = ViewBindings.findChildViewById(rootView, viewId);
            if (fourthValue == null) {
                break missingId;
            }

            viewId = ResourceIds.fifthValue;
            TextView fifthValue = ViewBindings.findChildViewById(rootView, viewId);
            if (fifthValue == null) {
                break missingId;
            }

            // Every lookup succeeded, so all nine references passed to the constructor are
            // non-null.
            return new SummaryBinding(
                    (RelativeLayout) rootView,
                    menuButton,
                    firstRow,
                    secondRow,
                    headerLayout,
                    firstValue,
                    secondValue,
                    thirdValue,
                    fourthValue,
                    fifthValue);
        }
        // viewId holds the ID whose lookup caused the break, because each assignment happens just
        // before its lookup.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
