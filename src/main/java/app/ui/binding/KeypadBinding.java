/*
 * Binds a numeric keypad of digit keys, a dot key, a clear key and up to three optional controls
 * into one holder. Unlike the other bindings, inflateInto always attaches the keypad to the
 * supplied parent and then binds against that parent, so the parent becomes the holder's root.
 * bind requires eleven buttons and throws on the first absent one; the backspace button, key 3 and
 * the enter key are looked up without a check and may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public final class KeypadBinding implements ViewBinding {
    /**
     * Typed as View because bind accepts any view and never casts it; after inflateInto this is
     * the parent the keypad was added to.
     */
    @NonNull private final View root;
    /**
     * May be null: bind stores whatever the lookup returns without checking, so callers must test
     * it before use.
     */
    @Nullable public final ImageButton backspaceButton;
    @NonNull public final Button key1;
    @NonNull public final Button key2;
    /**
     * Nullable like backspaceButton and keyEnter; the only digit key bind does not require.
     */
    @Nullable public final Button key3;
    @NonNull public final Button key4;
    @NonNull public final Button key5;
    @NonNull public final Button key6;
    @NonNull public final Button key7;
    @NonNull public final Button key8;
    @NonNull public final Button key9;
    @NonNull public final Button key0;
    @NonNull public final Button keyDot;
    @NonNull public final Button keyClear;
    @Nullable public final Button keyEnter;

    private KeypadBinding(@NonNull View r,
                          @Nullable ImageButton bs,
                          @NonNull Button b1, @NonNull Button b2, @Nullable Button b3,
                          @NonNull Button b4, @NonNull Button b5, @NonNull Button b6,
                          @NonNull Button b7, @NonNull Button b8, @NonNull Button b9,
                          @NonNull Button b0, @NonNull Button bDot, @NonNull Button bClr,
                          @Nullable Button bEnter) {
                root = r;
                backspaceButton = bs;
                key1 = b1; key2 = b2; key3 = b3; key4 = b4; key5 = b5; key6 = b6; key7 = b7;
                key8 = b8; key9 = b9; key0 = b0; keyDot = bDot; keyClear = bClr; keyEnter = bEnter;
    }

    @NonNull @Override public View getRoot() { return root; }

    @NonNull
    public static KeypadBinding inflateInto(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // Fails with the message parent before anything is inflated, since attaching needs a real
        // parent.
        Objects.requireNonNull(parent, "parent");
        // With attachToParent true, inflate adds the keypad to parent and returns parent, so the
        // return value is not needed and parent itself is bound.
        inflater.inflate(LayoutIds2.keypadtwo, parent, true);
        return bind(parent);
    }

    @NonNull
    public static KeypadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Optional lookup done without setting id, so a missing backspace button never
            // triggers the exception and never appears in its message.
            ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, ResourceIds.backspace_button);
            id = ResourceIds.key_1; Button key1 = ViewBindings.findChildViewById(rootView, id);         if (key1 == null) break missingId;
            id = ResourceIds.key_2; Button key2 = ViewBindings.findChildViewById(rootView, id);         if (key2 == null) break missingId;
            Button key3 = ViewBindings.findChildViewById(rootView, ResourceIds.key_3);
            id = ResourceIds.key_4; Button key4 = ViewBindings.findChildViewById(rootView, id);         if (key4 == null) break missingId;
            id = ResourceIds.key_5; Button key5 = ViewBindings.findChildViewById(rootView, id);         if (key5 == null) break missingId;
            id = ResourceIds.key_6; Button key6 = ViewBindings.findChildViewById(rootView, id);         if (key6 == null) break missingId;
            id = ResourceIds.key_7; Button key7 = ViewBindings.findChildViewById(rootView, id);         if (key7 == null) break missingId;
            id = ResourceIds.key_8; Button key8 = ViewBindings.findChildViewById(rootView, id);         if (key8 == null) break missingId;
            id = ResourceIds.key_9; Button key9 = ViewBindings.findChildViewById(rootView, id);         if (key9 == null) break missingId;
            id = ResourceIds.key_0; Button key0 = ViewBindings.findChildViewById(rootView, id);         if (key0 == null) break missingId;
            id = ResourceIds.key_dot; Button keyDot = ViewBindings.findChildViewById(rootView, id);     if (keyDot == null) break missingId;
            id = ResourceIds.key_clear; Button keyClr = ViewBindings.findChildViewById(rootView, id);   if (keyClr == null) break missingId;
            // Optional like key 3; if absent, keyEnter is null in the result.
            Button keyEnter = ViewBindings.findChildViewById(rootView, ResourceIds.key_enter);

            // No cast is applied, so rootView may be any View type.
            return new KeypadBinding(rootView, backspaceButton,
                    key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, keyDot, keyClr, keyEnter);
        }
        // id names the last required key looked up, which is the one found null.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
