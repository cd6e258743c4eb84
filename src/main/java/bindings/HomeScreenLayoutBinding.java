package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the home_screen_layout layout. */
public final class HomeScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final RadioButton gridRadioButton;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final RadioButton listRadioButton;

  @NonNull
  public final Button saveButton;

  private HomeScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionsLayout, @NonNull Button cancelButton, @NonNull ImageView gridImage, @NonNull RadioButton gridRadioButton, @NonNull ImageView listImage, @NonNull RadioButton listRadioButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.cancelButton = cancelButton;
    this.gridImage = gridImage;
    this.gridRadioButton = gridRadioButton;
    this.listImage = listImage;
    this.listRadioButton = listRadioButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_radio_button;
      RadioButton gridRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gridRadioButton == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.list_radio_button;
      RadioButton listRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (listRadioButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new HomeScreenLayoutBinding((LinearLayout) rootView, actionsLayout, cancelButton, gridImage, gridRadioButton, listImage, listRadioButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
