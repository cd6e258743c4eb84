/*
 * Wraps an already inflated ConstraintLayout holding a link text view and a label. There is no
 * inflate method, so the caller inflates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.ResourceIds;

public final class UrlTextBinding4 implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Found by the urlTextView ID anywhere below the root.
     */
    public final ValsaliaUrlTextView urlTextView;
    /**
     * The label, found by the urlLabelText ID.
     */
    public final TextView textView;
    private UrlTextBinding4(final ConstraintLayout rootLayout, final ValsaliaUrlTextView urlTextView, final TextView textView) {
        this.rootLayout = rootLayout;
        this.urlTextView = urlTextView;
        this.textView = textView;
    }
    @Override public ConstraintLayout getRoot() { return rootLayout; }

    /**
     * Looks up the link view first and the label second, throwing a NullPointerException naming
     * the first missing ID. The ConstraintLayout cast comes last, so a wrong root type fails only
     * once both children are found.
     */
    public static UrlTextBinding4 bind(final View rootView) {
        ValsaliaUrlTextView urlTextView = ViewBindings.findChildViewById(rootView, ResourceIds.urlTextView);
        if (urlTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.urlTextView)));
        }
        TextView textView = ViewBindings.findChildViewById(rootView, ResourceIds.urlLabelText);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.urlLabelText)));
        }
        return new UrlTextBinding4(((ConstraintLayout) rootView), urlTextView, textView);
    }
}
