/*
 * Binds a ConstraintLayout-rooted layout holding a toolbar, a header image button, a
 * LinearLayoutCompat content area and three text views for a label, a message and a value. inflate
 * creates the tree from its layout resource and hands the root to bind. bind resolves the six
 * children by id in a fixed order and returns a binding only when all are present; otherwise it
 * throws with the name of the first missing id. The fields are public and final, so callers read
 * and update the views directly, while getRoot gives the ConstraintLayout itself.
 */
package app.ui.binding;

public final class ToolbarLayoutBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton headerButton;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @androidx.annotation.NonNull
  public final android.widget.TextView labelText;

  @androidx.annotation.NonNull
  public final android.widget.TextView messageText;

  @androidx.annotation.NonNull
  public final android.widget.TextView valueText;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private ToolbarLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat contentLayout,
      @androidx.annotation.NonNull android.widget.ImageButton headerButton,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar,
      @androidx.annotation.NonNull android.widget.TextView labelText, @androidx.annotation.NonNull android.widget.TextView messageText,
      @androidx.annotation.NonNull android.widget.TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerButton = headerButton;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.messageText = messageText;
    this.valueText = valueText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only lends layout parameters; the addView below
    // attaches on request. parent may be null only when attachToParent is false.
    android.view.View root = inflater.inflate(app.resources.LayoutIds2.toolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ToolbarLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each id is stored before its lookup, so after a break it names the absent child. If
    // headerButton and valueText are both missing, headerButton is reported because it is checked
    // second.
    missingId: {
      id = app.resources.ResourceIds.contentLayout;
      androidx.appcompat.widget.LinearLayoutCompat contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.headerButton;
      android.widget.ImageButton headerButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.labelText;
      android.widget.TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.messageText;
      android.widget.TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.valueText;
      android.widget.TextView valueText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ToolbarLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, contentLayout, headerButton, toolbar, labelText, messageText,
          valueText);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
