package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;
import com.valsalia.presentantion.core.ColorButtonsView;

/** View binding for the product_category layout. */
public final class ProductCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ColorButtonsView colorPicker;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button createItemButton;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout savingView;

  @NonNull
  public final TextView titleText;

  private ProductCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView backTitle, @NonNull ImageButton closeButton, @NonNull ColorButtonsView colorPicker, @NonNull LinearLayout contentLayout, @NonNull Button createItemButton, @NonNull LinearLayout loadingView, @NonNull EditText nameInput, @NonNull TextInputLayout nameInputLayout, @NonNull Button nextButton, @NonNull LinearLayout progressView, @NonNull Button saveButton, @NonNull LinearLayout savingView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTitle = backTitle;
    this.closeButton = closeButton;
    this.colorPicker = colorPicker;
    this.contentLayout = contentLayout;
    this.createItemButton = createItemButton;
    this.loadingView = loadingView;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.nextButton = nextButton;
    this.progressView = progressView;
    this.saveButton = saveButton;
    this.savingView = savingView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorButtonsView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.create_item_button;
      Button createItemButton = ViewBindings.findChildViewById(rootView, id);
      if (createItemButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saving_view;
      LinearLayout savingView = ViewBindings.findChildViewById(rootView, id);
      if (savingView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductCategoryBinding((LinearLayout) rootView, backButton, backTitle, closeButton, colorPicker, contentLayout, createItemButton, loadingView, nameInput, nameInputLayout, nextButton, progressView, saveButton, savingView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
