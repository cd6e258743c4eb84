/*
 * Binds a layout that is just a LinearLayout with no children looked up, so the binding exposes
 * only the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

/**
 *  Представляет лейаут {@link LayoutIds#singleLayout}.
 */
public final class SingleLayoutBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    private SingleLayoutBinding(final LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public
    LinearLayout getRoot() { return rootLayout; }

    public static
    SingleLayoutBinding bind(final View rootView) {
        // Casting null succeeds in Java, so without this check a null root would be stored
        // silently. A non-null root that is not a LinearLayout throws ClassCastException on the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleLayoutBinding((LinearLayout) rootView);
    }

    public static
    SingleLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean b) {
        // With b true the view is added to parent, which must then be non-null.
        View rootView = inflater.inflate(LayoutIds.singleLayout, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
