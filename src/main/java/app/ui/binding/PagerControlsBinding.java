/*
 * Binds a layout rooted in a LinearLayout that holds three buttons, a page indicator and a
 * ViewPager2. inflate builds the tree from pager_controls and passes it to bind. bind resolves the
 * five children in declaration order and returns them only when all are present. The first missing
 * child ends the lookup with an exception naming its resource. The indicator and the pager are
 * only referenced here and are not connected to each other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.ViewPagerIndicator;

public final class PagerControlsBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final ViewPagerIndicator pagerIndicator;

  @NonNull
  public final ViewPager2 pager;

  private PagerControlsBinding(
      @NonNull LinearLayout root,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull AppCompatButton thirdButton, @NonNull ViewPagerIndicator pagerIndicator,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.pagerIndicator = pagerIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the inflated root is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds2.pager_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // The lookup order here decides which resource an error names when several views are
      // missing: btn_first is reported before any later one.
      id = ResourceIds.btn_first;
      // Assigning the result to an AppCompatButton casts the found view, so a view of another type
      // under btn_first throws ClassCastException at this line.
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.btn_second;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.btn_third;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.viewpager_indicator;
      // The indicator is found like the platform views, by id among the descendants of rootView,
      // and must be an instance of the indicator class or a subclass.
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = ResourceIds.viewpager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise, even after
      // all five lookups have succeeded.
      return new PagerControlsBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, pagerIndicator, pager);
    }
    // Reached only through a break. For example, if only the pager is missing, id is viewpager and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
