/*
 * Binds a LinearLayout-rooted layout made of a toolbar, back and menu image buttons, a title text
 * and a WebView. inflate creates the tree and hands it to bind, which resolves the five children
 * in a fixed order and throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ToolbarWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  /**
   * Found by its own id from the root, independently of the buttons and title, so the binding does
   * not require those views to be inside the toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  private ToolbarWebBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton menuButton, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout's root rather than parent because attachToRoot is false, which
    // the LinearLayout cast in bind depends on.
    View root = inflater.inflate(app.resources.LayoutIds2.t4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.o0;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.o1;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Ik;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the same id constant, ResourceIds.Vk, that ConstraintButtonBinding uses for its
      // secondaryText, so both layouts resolve this view by one id.
      id = app.resources.ResourceIds.Vk;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Rn;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ToolbarWebBinding((LinearLayout) rootView, backButton, menuButton, toolbar,
          titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
