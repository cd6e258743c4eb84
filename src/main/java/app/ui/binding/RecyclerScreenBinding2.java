/*
 * Binds a list screen laid out in a LinearLayout: a toolbar, a header with a close button, a
 * RecyclerView, an empty-state container with its text, a floating add button, a help link text
 * and an included info panel. inflate creates the tree from its layout resource, and bind resolves
 * every child by id. bind builds the binding only when all nine are present and otherwise throws
 * with the name of the first missing id. The info panel is stored as a nested IconTextBinding3
 * built from that child rather than as a view, so its own views are reached through that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton closeButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final android.widget.FrameLayout emptyContainer;

  @NonNull
  public final android.widget.TextView emptyText;

  /**
   * Holds the nested binding for the included panel rather than the panel view; its root is the
   * view found under the infoPanel id.
   */
  @NonNull
  public final IconTextBinding3 infoPanel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar screenToolbar;

  @NonNull
  public final ValsaliaUrlTextView helpLinkText;

  /**
   * Private; bind is the only caller and passes it only non-null children.
   */
  private RecyclerScreenBinding2(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton closeButton,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      @NonNull FloatingActionButton addButton, @NonNull android.widget.FrameLayout emptyContainer,
      @NonNull android.widget.TextView emptyText, @NonNull IconTextBinding3 infoPanel,
      @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
      @NonNull androidx.appcompat.widget.Toolbar screenToolbar,
      @NonNull ValsaliaUrlTextView helpLinkText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.addButton = addButton;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.infoPanel = infoPanel;
    this.recyclerView = recyclerView;
    this.screenToolbar = screenToolbar;
    this.helpLinkText = helpLinkText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; parent is
    // dereferenced only when attachToParent is true.
    View root = inflater.inflate(app.resources.LayoutIds2.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = app.resources.ResourceIds.closeButton;
      android.widget.ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.headerLayout;
      androidx.constraintlayout.widget.ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.emptyContainer;
      android.widget.FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.emptyText;
      android.widget.TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.infoPanel;
      // Fetched as a plain View because only the nested binding needs its type; a null here is
      // reported like any other missing child.
      View infoPanelView = ViewBindings.findChildViewById(rootView, id);
      if (infoPanelView == null) {
        break missingId;
      }
      // Bound here, before recyclerView, screenToolbar and helpLinkText are looked up, so whatever
      // this call does with a malformed panel happens before those checks run.
      IconTextBinding3 infoPanelBinding = IconTextBinding3.bind(infoPanelView);

      id = app.resources.ResourceIds.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.screenToolbar;
      androidx.appcompat.widget.Toolbar screenToolbar = ViewBindings.findChildViewById(rootView, id);
      if (screenToolbar == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.helpLinkText;
      ValsaliaUrlTextView helpLinkText = ViewBindings.findChildViewById(rootView, id);
      if (helpLinkText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new RecyclerScreenBinding2((android.widget.LinearLayout) rootView, closeButton, headerLayout, addButton, emptyContainer,
          emptyText, infoPanelBinding, recyclerView, screenToolbar, helpLinkText);
    }
    // id still holds the value set before the failed lookup, for example infoPanel if only that
    // child is absent. getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
