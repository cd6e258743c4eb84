/*
 * Binds a ConstraintLayout-rooted layout that holds one ValsaliaUrlTextView. bind throws
 * NullPointerException naming the id if that view is missing, and otherwise casts the root and
 * stores both references.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.ResourceIds;

/**
 * View binding for a constraint layout holding a URL text view.
 */
public final class UrlTextBinding3 implements ViewBinding {

    private final ConstraintLayout root;
    @NonNull
    public final ValsaliaUrlTextView urlText;

    private UrlTextBinding3(@NonNull ConstraintLayout root,
                            @NonNull ValsaliaUrlTextView urlText) {
        this.root = root;
        this.urlText = urlText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * This is the only way to create an instance. The root must be a ConstraintLayout or the cast
     * throws ClassCastException, and the view at ResourceIds.urlText must be a
     * ValsaliaUrlTextView.
     */
    @NonNull
    public static UrlTextBinding3 bind(@NonNull View view) {
        int urlId = ResourceIds.urlText;
        ValsaliaUrlTextView urlView = ViewBindings.findChildViewById(view, urlId);
        if (urlView != null) {
            return new UrlTextBinding3((ConstraintLayout) view, urlView);
        }
        String resourceName = view.getResources().getResourceName(urlId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
