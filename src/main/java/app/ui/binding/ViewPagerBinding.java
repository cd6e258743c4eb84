/*
 * Binds a paged layout on a ConstraintLayout root: a ViewPager2, a page indicator, a dismiss
 * button, primary, secondary and next buttons, and a footer container with a divider. inflate
 * creates the tree from its layout resource and passes the root to bind. bind resolves all eight
 * children by id in a fixed order and builds the binding only when each is present; otherwise it
 * throws with the name of the first missing child. Callers drive the screen through the public
 * fields, with getRoot returning the ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.ViewPagerIndicator;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageButton dismissButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton primaryButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton secondaryButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton nextButton;

  @NonNull
  public final ViewPagerIndicator pageIndicator;

  @NonNull
  public final android.widget.FrameLayout footerContainer;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Private; bind is its only caller and passes only non-null children.
   */
  private ViewPagerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageButton dismissButton,
      @NonNull androidx.appcompat.widget.AppCompatButton primaryButton,
      @NonNull androidx.appcompat.widget.AppCompatButton secondaryButton,
      @NonNull androidx.appcompat.widget.AppCompatButton nextButton, @NonNull ViewPagerIndicator pageIndicator,
      @NonNull android.widget.FrameLayout footerContainer, @NonNull View footerDivider,
      @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.footerContainer = footerContainer;
    this.footerDivider = footerDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false lets parent supply layout parameters without adding the view. The
    // addView below does the adding and is the only use of parent, so a null parent is fine when
    // attachToParent is false.
    View root = inflater.inflate(app.resources.LayoutIds2.viewPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // id is reassigned before each lookup and read only after a break. Order matters for the
    // report: with pageIndicator and viewPager both absent, the message names pageIndicator, the
    // fifth check, not viewPager, the eighth.
    missingId: {
      id = app.resources.ResourceIds.dismissButton;
      android.widget.ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.primaryButton;
      androidx.appcompat.widget.AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.secondaryButton;
      androidx.appcompat.widget.AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.nextButton;
      androidx.appcompat.widget.AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.pageIndicator;
      ViewPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.footerContainer;
      android.widget.FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.footerDivider;
      // Since this variable is a plain View, any view class found under the footerDivider id
      // passes. For the typed lookups above, a child of a mismatched class fails on assignment
      // with ClassCastException instead.
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new ViewPagerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, dismissButton, primaryButton, secondaryButton, nextButton, pageIndicator, footerContainer, footerDivider, viewPager);
    }
    // getResourceName converts the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
