package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the header block included in recycler_search; its parent binding reads the header's
 * views itself, so this one holds only the root.
 */
public final class LayoutHeaderBinding implements ViewBinding {
    private final View rootView;

    private LayoutHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutHeaderBinding(rootView);
    }
}
