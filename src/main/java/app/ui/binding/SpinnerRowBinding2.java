/*
 * Child views of the row are found by id in bind, and inflate creates the row from
 * LayoutIds2.spinnerRow, optionally adds it to a parent and binds it. Any missing child aborts
 * with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.ValsaliaSpinner;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding for a row with an arrow image, a remove button and a ValsaliaSpinner. All three views
 * are required, and the root must be a LinearLayout.
 */
public final class SpinnerRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from ResourceIds.btnBack, the same id that FormLayoutBinding2 and PinPadBinding use for
   * their back views.
   */
  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final Button removeBtn;

  @NonNull
  public final ValsaliaSpinner spinnerComponent;

  private SpinnerRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView arrowView,
      @NonNull Button removeBtn, @NonNull ValsaliaSpinner spinnerComponent) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.removeBtn = removeBtn;
    this.spinnerComponent = spinnerComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow image is looked up under ResourceIds.btnBack and must be an ImageView; a view of
      // another class under that id throws ClassCastException.
      id = ResourceIds.btnBack;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = ResourceIds.removeBtn;
      Button removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = ResourceIds.spinnerComponent;
      ValsaliaSpinner spinnerComponent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerComponent == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed.
      return new SpinnerRowBinding2((LinearLayout) rootView, arrowView, removeBtn, spinnerComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself; addView then attaches it when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds2.spinnerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
