/*
 * Wraps an inflated ConstraintLayout holding a barrier, an icon and five text labels, so callers
 * get typed fields instead of repeating view lookups. inflate inflates the layout without
 * attaching it, adds it to the parent itself when asked, and then hands the view to bind. bind
 * looks up every child by resource id and throws as soon as one is missing. All fields are final
 * and set once in the private constructor, so a binding always reflects the hierarchy it was built
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding for a layout containing a {@link Barrier}, an icon and several text
 * labels.
 */
public final class BarrierLabelsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final Barrier barrier;

    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatImageView icon;
    public final AppCompatTextView thirdLabel;
    public final AppCompatTextView fourthLabel;
    public final AppCompatTextView fifthLabel;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private BarrierLabelsBinding(
            ConstraintLayout root,
            Barrier barrier,
            AppCompatTextView firstLabel,
            AppCompatTextView secondLabel,
            AppCompatImageView icon,
            AppCompatTextView thirdLabel,
            AppCompatTextView fourthLabel,
            AppCompatTextView fifthLabel) {
        this.root = root;
        this.barrier = barrier;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.icon = icon;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    /** Creates a binding wrapper around an existing view hierarchy. */
    public static BarrierLabelsBinding bind(View view) {
        // One id variable is reused for every lookup, so the failure branch can always report the
        // id that was just searched.
        int id = ResourceIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier == null) {
            // The resource name rather than the raw int goes into the message, so a crash log
            // shows which view is absent.
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        id = ResourceIds.firstLabel;
        AppCompatTextView firstLabel = ViewBindings.findChildViewById(view, id);
        if (firstLabel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        id = ResourceIds.secondLabel;
        AppCompatTextView secondLabel = ViewBindings.findChildViewById(view, id);
        if (secondLabel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        // The icon field is filled from the labelIcon id, not from an id named icon.
        id = ResourceIds.labelIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        id = ResourceIds.thirdLabel;
        AppCompatTextView thirdLabel = ViewBindings.findChildViewById(view, id);
        if (thirdLabel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        id = ResourceIds.fourthLabel;
        AppCompatTextView fourthLabel = ViewBindings.findChildViewById(view, id);
        if (fourthLabel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        id = ResourceIds.fifthLabel;
        AppCompatTextView fifthLabel = ViewBindings.findChildViewById(view, id);
        if (fifthLabel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The cast assumes the passed view is itself the ConstraintLayout root. Another root type
        // throws ClassCastException here, after all the child checks have passed.
        return new BarrierLabelsBinding(
                (ConstraintLayout) view,
                barrier,
                firstLabel,
                secondLabel,
                icon,
                thirdLabel,
                fourthLabel,
                fifthLabel
        );
    }

    /** Inflates the row layout. */
    public static BarrierLabelsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets the parent supply layout params, and addView below does
        // the attaching. A null parent combined with attachToParent true throws
        // NullPointerException at addView.
        View view = inflater.inflate(LayoutIds2.barrierLabels, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same view that bind cast, so callers need no further cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
