/*
 * Wraps a layout whose only bound view is its LinearLayout root: inflate creates it from its
 * layout resource, and bind checks and casts the root with no child lookups.
 */
package app.ui.binding;

public final class SimpleLayoutBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  private SimpleLayoutBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SimpleLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(app.resources.LayoutIds2.simpleLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SimpleLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // @NonNull is only an annotation, so this check is what turns a null root into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new SimpleLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
