/*
 * Binds the filter screen layout: a LinearLayout root holding a back button, two rows, a frame,
 * search, min and max edit fields, a label, a scroll view, four spinners, a toolbar and a divider.
 * inflate builds the tree from the filterScreen layout and passes it to bind. bind resolves the
 * children in a fixed order through nested null checks and builds the binding only when every
 * checked child is present. Callers read the public final fields directly and get the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FilterScreenBinding implements ViewBinding {
    /**
     * The inflated view itself, kept private and exposed through getRoot as the ViewBinding
     * interface requires.
     */
    private final LinearLayout root;
    public final ImageButton backButton;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final FrameLayout frame;
    public final AppCompatEditText searchField;
    public final AppCompatEditText minField;
    public final AppCompatEditText maxField;
    public final TextView label;
    public final ScrollView scrollView;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final Spinner spinner3;
    public final Spinner spinner4;
    public final Toolbar toolbar;
    /**
     * The only field that may be null, because bind fetches it without a check.
     */
    public final View divider;

    private FilterScreenBinding(
        LinearLayout root, ImageButton backButton, LinearLayout row1,
        LinearLayout row2, FrameLayout frame, AppCompatEditText searchField,
        AppCompatEditText minField, AppCompatEditText maxField, TextView label,
        ScrollView scrollView, Spinner spinner1, Spinner spinner2,
        Spinner spinner3, Spinner spinner4, Toolbar toolbar, View divider
    ) {
        this.root = root;
        this.backButton = backButton;
        this.row1 = row1;
        this.row2 = row2;
        this.frame = frame;
        this.searchField = searchField;
        this.minField = minField;
        this.maxField = maxField;
        this.label = label;
        this.scrollView = scrollView;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static FilterScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent can still provide layout params; adding
        // to parent by hand means parent must be non-null when attachToParent is true.
        View view = inflater.inflate(LayoutIds2.filterScreen, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    public static FilterScreenBinding bind(View view) {
        // ResourceIds.firstId is also the first lookup in FormScreenBinding, ListScreenBinding2
        // and ProfileScreenBinding, and each expects a different widget type there.
        int id = ResourceIds.firstId;
        // findChildViewById searches below view, so the order of these lookups does not follow the
        // layout's nesting. It only decides which id gets reported when several are missing.
        ImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = ResourceIds.filterRow1;
            LinearLayout row1 = ViewBindings.findChildViewById(view, id);
            if (row1 != null) {
                id = ResourceIds.filterRow2;
                LinearLayout row2 = ViewBindings.findChildViewById(view, id);
                if (row2 != null) {
                    id = ResourceIds.frame;
                    FrameLayout frame = ViewBindings.findChildViewById(view, id);
                    if (frame != null) {
                        id = ResourceIds.filterSearchField;
                        AppCompatEditText searchField = ViewBindings.findChildViewById(view, id);
                        if (searchField != null) {
                            id = ResourceIds.filterMinField;
                            AppCompatEditText minField = ViewBindings.findChildViewById(view, id);
                            if (minField != null) {
                                id = ResourceIds.filterMaxField;
                                AppCompatEditText maxField = ViewBindings.findChildViewById(view, id);
                                if (maxField != null) {
                                    id = ResourceIds.filterLabel;
                                    TextView label = ViewBindings.findChildViewById(view, id);
                                    if (label != null) {
                                        id = ResourceIds.filterScrollView;
                                        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                        if (scrollView != null) {
                                            id = ResourceIds.filterSpinner1;
                                            Spinner spinner1 = ViewBindings.findChildViewById(view, id);
                                            if (spinner1 != null) {
                                                id = ResourceIds.filterSpinner2;
                                                Spinner spinner2 = ViewBindings.findChildViewById(view, id);
                                                if (spinner2 != null) {
                                                    id = ResourceIds.filterSpinner3;
                                                    Spinner spinner3 = ViewBindings.findChildViewById(view, id);
                                                    if (spinner3 != null) {
                                                        id = ResourceIds.filterSpinner4;
                                                        Spinner spinner4 = ViewBindings.findChildViewById(view, id);
                                                        if (spinner4 != null) {
                                                            id = ResourceIds.filterToolbar;
                                                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                            if (toolbar != null) {
                                                                // The divider lookup has no null check, so a layout
                                                                // without it still binds and leaves divider null.
                                                                // This id is never reported, because nothing after
                                                                // it can fail.
                                                                id = ResourceIds.filterDivider;
                                                                View divider = ViewBindings.findChildViewById(view, id);
                                                                // The root cast requires the layout's top element to
                                                                // be a LinearLayout; any other type throws
                                                                // ClassCastException here rather than the
                                                                // NullPointerException below.
                                                                return new FilterScreenBinding(
                                                                    (LinearLayout) view, backButton, row1, row2, frame,
                                                                    searchField, minField, maxField, label, scrollView,
                                                                    spinner1, spinner2, spinner3, spinner4, toolbar, divider
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the fourteen checked lookups returns null, and the message names
        // only the first missing id. For example, if spinner1 through spinner3 are found but
        // spinner4 is absent, id is filterSpinner4 and that resource name is reported.
        throw new NullPointerException("Missing required view with ID: " +
            view.getResources().getResourceName(id));
    }
}
