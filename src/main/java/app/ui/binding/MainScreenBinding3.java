/*
 * Binds a LinearLayout-rooted screen holding an image button, a ConstraintLayout, a floating
 * action button, a frame container, a badge text view, a RecyclerView, a toolbar, a custom text
 * view and an included header wrapped in HeaderBinding. bind resolves these nine children in a
 * fixed order and throws on the first one missing, so every field of a returned instance is
 * non-null. inflate adds only the steps of creating the layout and optionally attaching it to a
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class MainScreenBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionImageLeft;

  @NonNull
  public final ConstraintLayout btnAddVariant;

  @NonNull
  public final FloatingActionButton circleButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView infoBadge;

  /**
   * Wraps the root of the included header, so the header's own children are reached through this
   * nested binding rather than through fields of this class.
   */
  @NonNull
  public final HeaderBinding layoutHeader;

  @NonNull
  public final RecyclerView rcModifiersList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ValsaliaUrlTextView warningLabel;

  private MainScreenBinding3(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionImageLeft, @NonNull ConstraintLayout btnAddVariant,
      @NonNull FloatingActionButton circleButton, @NonNull FrameLayout frameContainer,
      @NonNull TextView infoBadge, @NonNull HeaderBinding layoutHeader,
      @NonNull RecyclerView rcModifiersList, @NonNull Toolbar toolbar,
      @NonNull ValsaliaUrlTextView warningLabel) {
    this.rootView = rootView;
    this.actionImageLeft = actionImageLeft;
    this.btnAddVariant = btnAddVariant;
    this.circleButton = circleButton;
    this.frameContainer = frameContainer;
    this.infoBadge = infoBadge;
    this.layoutHeader = layoutHeader;
    this.rcModifiersList = rcModifiersList;
    this.toolbar = toolbar;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true it must be non-null,
    // because the view is then added to it directly.
    View root = inflater.inflate(LayoutIds2.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Carries the id of the latest lookup into the error path below the labeled block.
    int id;
    missingId: {
      id = ResourceIds.actionImageLeft;
      ImageButton actionImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionImageLeft == null) {
        break missingId;
      }

      id = ResourceIds.btnAddVariant;
      ConstraintLayout btnAddVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVariant == null) {
        break missingId;
      }

      id = ResourceIds.circleButton;
      FloatingActionButton circleButton = ViewBindings.findChildViewById(rootView, id);
      if (circleButton == null) {
        break missingId;
      }

      id = ResourceIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.infoBadge;
      TextView infoBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoBadge == null) {
        break missingId;
      }

      id = ResourceIds.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // Runs before the list, toolbar and warning label lookups. Any exception from
      // HeaderBinding.bind escapes first, so it takes precedence over a missing view later in the
      // order.
      HeaderBinding layoutHeaderBinding = HeaderBinding.bind(layoutHeader);

      id = ResourceIds.rcModifiersList;
      RecyclerView rcModifiersList = ViewBindings.findChildViewById(rootView, id);
      if (rcModifiersList == null) {
        break missingId;
      }

      // The toolbar field is filled from the id mainToolbar, so a missing toolbar is reported
      // under that resource's name.
      id = ResourceIds.mainToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.warningLabel;
      ValsaliaUrlTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast requires a LinearLayout root and throws
      // ClassCastException otherwise.
      return new MainScreenBinding3((LinearLayout) rootView, actionImageLeft, btnAddVariant,
          circleButton, frameContainer, infoBadge, layoutHeaderBinding, rcModifiersList, toolbar,
          warningLabel);
    }
    // Turns the failing id into its full resource name and throws NullPointerException carrying
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
