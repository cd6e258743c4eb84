/*
 * Binds a settings screen rooted in a LinearLayout. It covers a toolbar with title and close
 * button, header and footer RelativeLayouts, a container and a panel, two text views, two switches
 * and a hint. inflate creates the tree and passes it to bind. bind looks up the twelve children in
 * a fixed order and stops at the first null. It then throws a NullPointerException naming that id.
 * A returned binding always has all twelve child fields set to non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarSettingsBinding implements ViewBinding {

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final SwitchCompat primarySwitch;

  @NonNull
  public final SwitchCompat secondarySwitch;

  @NonNull
  public final TextView summary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The parameter order follows the lookups in bind. The assignment order below differs, but each
   * field gets the parameter of the same name.
   */
  private ToolbarSettingsBinding(
      LinearLayout rootView,
      TextView title,
      ImageButton closeButton,
      LinearLayout container,
      RelativeLayout footer,
      RelativeLayout header,
      LinearLayout panel,
      TextView summary,
      TextView label,
      SwitchCompat primarySwitch,
      SwitchCompat secondarySwitch,
      Toolbar toolbar,
      TextView hint) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.footer = footer;
    this.header = header;
    this.panel = panel;
    this.primarySwitch = primarySwitch;
    this.secondarySwitch = secondarySwitch;
    this.hint = hint;
    this.title = title;
    this.summary = summary;
    this.label = label;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params, while attaching is done only by the
    // explicit step that follows.
    View root = inflater.inflate(LayoutIds2.toolbarSettings, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return ToolbarSettingsBinding.bind(root);
  }

  @NonNull
  public static ToolbarSettingsBinding bind(@NonNull View rootView) {
    // id holds the id being resolved, so a break leaves it naming the failing view.
    int id;
    missingId: {
      // The title field is filled from the toolbarTitle id and is looked up before the toolbar
      // itself.
      id = ResourceIds.toolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The closeButton id is also used by EditInputBinding and RecyclerListBinding. Here it must
      // resolve to an ImageButton.
      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.primarySwitch;
      // primarySwitch and secondarySwitch are separate ids, so each switch needs its own entry in
      // the layout.
      SwitchCompat primarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (primarySwitch == null) {
        break missingId;
      }

      id = ResourceIds.secondarySwitch;
      SwitchCompat secondarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondarySwitch == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // The toolbar is only located, not configured. Installing it as an action bar or setting its
      // menu is left to callers.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      // The view under the caption id is stored in the hint field.
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ToolbarSettingsBinding((LinearLayout) rootView, title, closeButton, container, footer, header,
          panel, summary, label, primarySwitch, secondarySwitch, toolbar, hint);
    }
    // For example, if all views up to label resolve and primarySwitch is missing, id equals
    // ResourceIds.primarySwitch and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
