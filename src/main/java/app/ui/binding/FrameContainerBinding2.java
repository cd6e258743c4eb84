/*
 * Binds a LinearLayout that holds a spacer view and two frame containers. inflate creates the tree
 * detached, adds it to the parent only when attachToParent is true, and passes the root to bind.
 * bind looks up the spacer, then the start frame, then the end frame. It returns a binding only if
 * all three exist, and otherwise throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a layout with a spacer view and two frame containers.
public final class FrameContainerBinding2 implements ViewBinding {

    // Root view returned by getRoot().
    private final LinearLayout root;

    public final View spacer;

    public final FrameLayout startFrame;

    public final FrameLayout endFrame;

    private FrameContainerBinding2(LinearLayout rootView, View spacer,
            FrameLayout startFrame, FrameLayout endFrame) {
        this.root = rootView;
        this.spacer = spacer;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FrameContainerBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attachment happens below, and with a
        // null parent and attachToParent true, addView throws NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.frame_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContainerBinding2 bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null, so a missing spacer is the
            // one reported even when both frames are missing too.
            id = app.resources.ResourceIds.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.start_frame;
            FrameLayout startFrame = ViewBindings.findChildViewById(rootView, id);
            if (startFrame == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.end_frame;
            FrameLayout endFrame = ViewBindings.findChildViewById(rootView, id);
            if (endFrame == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after every lookup succeeds, so a wrong root type
            // shows up as ClassCastException, not as a missing-view error.
            return new FrameContainerBinding2((LinearLayout) rootView, spacer, startFrame, endFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
