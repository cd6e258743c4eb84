/*
 * Holds typed references to the loading layout's message text and progress bar, under a
 * ConstraintLayout root. inflate builds the tree from LayoutIds2.loading and passes it to bind.
 * bind requires both children and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LoadingBinding3 implements ViewBinding {
    public final TextView messageText;

    public final ProgressBar progressBar;

    private final ConstraintLayout root;

    private LoadingBinding3(final ConstraintLayout root, final TextView messageText, final ProgressBar progressBar) {
        this.root = root;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LoadingBinding3 inflate(final LayoutInflater inflater, final ViewGroup parent,
                                          final boolean attachToParent) {
        // Parent supplies layout parameters only; it is added to below and must then be non-null.
        final View root = inflater.inflate(LayoutIds2.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingBinding3 bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // A missing message stops the checks before the progress bar is searched, so the message's
        // id is the one reported even when both are absent.
        missingId: {
            id = ResourceIds.loadingMessage;
            final TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.loadingProgress;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after both lookups pass, so a root of another class
            // throws ClassCastException only once the children are found.
            return new LoadingBinding3((ConstraintLayout) rootView, messageText, progressBar);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
