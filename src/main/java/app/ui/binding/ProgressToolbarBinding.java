/*
 * Wraps a LinearLayout-rooted layout and exposes its image, linear progress indicator and toolbar
 * as typed fields. inflate builds the tree from its layout resource and calls bind, which resolves
 * the three children in order and only then creates the binding. bind can also wrap a tree
 * inflated elsewhere. A missing child stops binding with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources.LayoutIds2;
import app.resources.R;

public final class ProgressToolbarBinding implements ViewBinding {
  /**
   * Reached only through getRoot; its type is LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final Toolbar toolbar;

  private ProgressToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearProgressIndicator progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent without being attached; attachToParent set to
    // true adds it by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.m4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressToolbarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block past the return, leaving id at the child that was not
    // found.
    missingId: {
      // Another binding uses this id for an ImageButton; declared as ImageView here, the
      // assignment still succeeds for any ImageView subclass, since ImageButton is one.
      id = R.id.c1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qh;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.Ik;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ProgressToolbarBinding((LinearLayout) rootView, image, progress, toolbar);
    }
    // If only the toolbar is absent, id is R.id.Ik here, and the message names that entry even
    // though the image and progress were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
