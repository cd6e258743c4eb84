/*
 * Gives typed access to the views of the drawer navigation layout without repeated lookups.
 * inflate() builds the view tree from LayoutIds2.drawer_navigation and hands its root to bind().
 * bind() finds each required child by id in a fixed order. It either returns a fully filled
 * instance or throws a NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DrawerNavigationBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind() casts the same root object for both this field and drawer, so
   * the two always refer to one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Filled with the root view itself rather than a child lookup, so drawer == getRoot() for every
   * instance that bind() builds.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private DrawerNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull DrawerLayout drawer,
      @NonNull NavigationView navigation, @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.drawer = drawer;
    this.navigation = navigation;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply layout params without
    // adding the view; addView then runs only on request, and attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(LayoutIds2.drawer_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so a break leaves id naming the first absent view;
    // with both title and navigation missing, the message names drawer_title.
    missingId: {
      id = ResourceIds.drawer_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.drawer_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a DrawerLayout, before
      // navigation_view is looked up.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = ResourceIds.navigation_view;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new DrawerNavigationBinding((DrawerLayout) rootView, coordinator, drawer, navigation,
          title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
