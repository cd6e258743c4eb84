/*
 * Wraps a RelativeLayout panel holding a close button, two linear rows, an inner RelativeLayout
 * and eight text views. bind resolves each child by id, throws NullPointerException with the
 * resource name at the first missing view, and passes the results to the private constructor.
 * inflate inflates the layout without attaching it, attaches it when asked, and then calls bind.
 * The numbered text fields map one to one onto the ids panelText1 through panelText8.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding for a panel built with a {@link RelativeLayout}, containing a
 * button, two linear rows, an inner panel and several text views.
 */
public final class RelativePanelBinding implements ViewBinding {

    /**
     * Both root and panel are RelativeLayouts but distinct views: root is the view handed to bind,
     * and panel is a child found by the panel id.
     */
    private final RelativeLayout root;

    public final ImageButton closeButton;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final RelativeLayout panel;

    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;

    /**
     * row1 and row2 share a type, and so do the eight text views. Reordering them in the call from
     * bind compiles but binds the wrong views.
     */
    private RelativePanelBinding(
            RelativeLayout root,
            ImageButton closeButton,
            LinearLayout row1,
            LinearLayout row2,
            RelativeLayout panel,
            TextView text1,
            TextView text2,
            TextView text3,
            TextView text4,
            TextView text5,
            TextView text6,
            TextView text7,
            TextView text8) {
        this.root = root;
        this.closeButton = closeButton;
        this.row1 = row1;
        this.row2 = row2;
        this.panel = panel;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
    }

    /** Creates a binding from an existing view hierarchy. */
    public static RelativePanelBinding bind(View view) {
        // Each lookup reuses id, so the message always names the id that just failed.
        int id = ResourceIds.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // row1 and row2 are filled from the firstRow and secondRow ids.
        id = ResourceIds.firstRow;
        LinearLayout row1 = ViewBindings.findChildViewById(view, id);
        if (row1 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.secondRow;
        LinearLayout row2 = ViewBindings.findChildViewById(view, id);
        if (row2 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panel;
        RelativeLayout panel = ViewBindings.findChildViewById(view, id);
        if (panel == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The text views are looked up in numeric order, so when several are missing the message
        // names the lowest-numbered one. For example, if panelText3 and panelText6 are both
        // absent, only panelText3 is reported.
        id = ResourceIds.panelText1;
        TextView text1 = ViewBindings.findChildViewById(view, id);
        if (text1 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText2;
        TextView text2 = ViewBindings.findChildViewById(view, id);
        if (text2 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText3;
        TextView text3 = ViewBindings.findChildViewById(view, id);
        if (text3 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText4;
        TextView text4 = ViewBindings.findChildViewById(view, id);
        if (text4 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText5;
        TextView text5 = ViewBindings.findChildViewById(view, id);
        if (text5 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText6;
        TextView text6 = ViewBindings.findChildViewById(view, id);
        if (text6 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText7;
        TextView text7 = ViewBindings.findChildViewById(view, id);
        if (text7 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.panelText8;
        TextView text8 = ViewBindings.findChildViewById(view, id);
        if (text8 == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The passed view must itself be the RelativeLayout root, or this cast throws
        // ClassCastException after all twelve children were found.
        return new RelativePanelBinding(
                (RelativeLayout) view,
                closeButton,
                row1, row2, panel,
                text1, text2,
                text3, text4, text5, text6, text7, text8);
    }

    /** Inflates the layout and returns the binding. */
    public static RelativePanelBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so the parent only supplies layout params. It is added
        // below only when attachToParent is true.
        View view = inflater.inflate(LayoutIds2.relativePanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the view cast in bind, typed as RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
