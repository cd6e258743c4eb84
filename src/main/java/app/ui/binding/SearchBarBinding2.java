/*
 * Binds the search bar layout, whose views are added directly into a caller's parent. inflate
 * requires a parent, attaches the layout's views to it, and then runs bind on that parent, which
 * becomes the binding's root. bind needs the left icon, right icon and input text, looked up in
 * that order. It throws NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a merge layout with two icons and an edit text;
// inflate attaches its views to the parent, which then serves as the root.
public final class SearchBarBinding2 implements ViewBinding {

    // Root view returned by getRoot(); for inflate this is the parent.
    private final View root;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final EditText inputText;

    private SearchBarBinding2(View rootView, ImageView leftIcon,
            ImageView rightIcon, EditText inputText) {
        this.root = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.inputText = inputText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SearchBarBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Without a parent the layout's views would have nowhere to attach, so the check fails
        // early with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this overload attaches to it, so the returned view is ignored
        // and bind searches the parent directly.
        inflater.inflate(app.resources.LayoutIds2.search_bar, parent);
        return bind(parent);
    }

    public static SearchBarBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = app.resources.ResourceIds.search_left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.search_right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.search_input;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            // The root is kept as a plain View and is not cast, because it is whatever container
            // the caller passed in.
            return new SearchBarBinding2(rootView, leftIcon, rightIcon, inputText);
        }
        // If the left icon was found but search_right_icon was not, id holds search_right_icon and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
