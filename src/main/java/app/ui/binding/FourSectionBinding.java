/*
 * Binds the four_section layout. inflate builds it from LayoutIds2.four_section and passes the
 * root to bind, which looks up the four required LinearLayout children section_1 to section_4 in
 * that order and throws for the first absent one. The resulting holder keeps the root LinearLayout
 * and the four sections as fixed references.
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

/**
 * Created only through bind, so all four section fields are non-null.
 */
public final class FourSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final LinearLayout section4;

  private FourSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout section1,
      @NonNull LinearLayout section2, @NonNull LinearLayout section3,
      @NonNull LinearLayout section4) {
    this.rootView = rootView;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind must search;
    // adding to parent happens separately below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.four_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourSectionBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and ends in the exception below.
    int id;
    // Because id is set before each lookup, if section_1 and section_2 are present but section_3
    // is missing, id equals ResourceIds.section_3 when the message is built.
    missingId: {
      id = ResourceIds.section_1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = ResourceIds.section_2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = ResourceIds.section_3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = ResourceIds.section_4;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FourSectionBinding((LinearLayout) rootView, section1, section2, section3,
          section4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
