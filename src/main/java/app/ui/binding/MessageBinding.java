/*
 * Wraps a layout whose root is itself the only bound view, a TextView, so bind needs no child
 * lookups. inflate builds the view, and bind casts the root and stores it twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class MessageBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView messageText;

    private MessageBinding(@NonNull TextView rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds2.message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        // A null root is rejected here. Without this check the casts below would accept null and
        // produce a binding whose views are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // messageText and the root are one object; a root that is not a TextView makes this cast
        // throw ClassCastException.
        TextView messageText = (TextView) rootView;
        return new MessageBinding((TextView) rootView, messageText);
    }
}
