/*
 * Binds a LinearLayout root that holds two included sub-layouts, each wrapped in its own
 * RelativeTextPairBinding. inflate() creates the view from LayoutIds2.dual_include and passes it
 * to bind(). bind() finds each include's root by id and hands it to the nested bind(). It returns
 * a complete instance or throws naming the missing include.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DualIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeTextPairBinding firstInclude;

  @NonNull
  public final RelativeTextPairBinding secondInclude;

  private DualIncludeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RelativeTextPairBinding firstInclude,
      @NonNull RelativeTextPairBinding secondInclude) {
    this.rootView = rootView;
    this.container = container;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.dual_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself; a root of another type throws ClassCastException here,
      // before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.first_include;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id.
      View firstInclude = ViewBindings.findChildViewById(rootView, id);
      if (firstInclude == null) {
        break missingId;
      }
      // The nested bind() runs on the include's root, so its own required-view checks fail before
      // the second include is searched.
      RelativeTextPairBinding binding_first_include = RelativeTextPairBinding.bind(firstInclude);

      id = ResourceIds.second_include;
      View secondInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondInclude == null) {
        break missingId;
      }
      RelativeTextPairBinding binding_second_include = RelativeTextPairBinding.bind(secondInclude);

      return new DualIncludeBinding((LinearLayout) rootView, container, binding_first_include,
          binding_second_include);
    }
    // Reached only through a break; id then holds whichever include was absent, checking
    // first_include before second_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
