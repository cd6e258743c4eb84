/*
 * Turns the progress_list layout into typed fields for a progress bar, a message, a RecyclerView
 * and two texts. bind needs all five under the root and throws a NullPointerException naming the
 * first ID it misses. There are two inflate overloads; the short one inflates with no parent and
 * no attaching, and both end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ProgressListBinding implements ViewBinding {
    private final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView messageText;
    public final RecyclerView itemList;
    public final TextView titleText;
    /**
     * Fetched under status_text, the ID FormBinding4 exposes as statusText.
     */
    public final TextView footerText;

    private ProgressListBinding(LinearLayout root, ProgressBar progressBar, TextView messageText, RecyclerView itemList, TextView titleText, TextView footerText) {
        this.root = root;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.itemList = itemList;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    public static ProgressListBinding bind(View view) {
        // id follows each lookup so the error message names the view that is absent.
        int id = ResourceIds.list_progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = ResourceIds.list_message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                id = ResourceIds.list_items;
                // The RecyclerView is only located; adapter and layout manager are left to the
                // caller.
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (itemList != null) {
                    id = ResourceIds.list_title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ResourceIds.status_text;
                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (footerText != null) {
                            // Reached only when all five lookups are non-null.
                            return new ProgressListBinding((LinearLayout) view, progressBar, messageText, itemList, titleText, footerText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent the root gets no layout params from a parent, so whatever adds it to a
     * container later supplies them.
     */
    public static ProgressListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params;
        // attaching happens separately below.
        View root = inflater.inflate(LayoutIds2.progress_list, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
