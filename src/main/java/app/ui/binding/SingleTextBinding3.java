/*
 * Binds a layout that consists of a single TextView, exposing that view both as the root and as
 * textView. Unlike the other bindings, bind does no child lookup, so it cannot fail on a missing
 * id. It fails only on a null view or on a root that is not a TextView.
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

public final class SingleTextBinding3 implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView textView;

  private SingleTextBinding3(@NonNull TextView root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the TextView itself; it is returned and bound whether or not it is
    // attached.
    View root = inflater.inflate(LayoutIds2.SingleTextBinding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // Without this check, a null view would pass the casts below, since casting null succeeds, and
    // produce a binding whose fields are null despite their annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view is itself the only text view of this layout.
    return new SingleTextBinding3((TextView) rootView, (TextView) rootView);
  }
}
