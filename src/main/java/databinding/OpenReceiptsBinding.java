package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the open_receipts layout. */
public final class OpenReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button headerButton;

  @NonNull
  public final ImageView mergeButton;

  @NonNull
  public final Button moveButton;

  @NonNull
  public final LinearLayout optionalView;

  @NonNull
  public final RecyclerView receiptsRecycler;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final Button sortButton;

  @NonNull
  public final RadioGroup sortRadioGroup;

  @NonNull
  public final TextView titleText;

  private OpenReceiptsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull Button continueButton, @NonNull ImageButton deleteButton, @NonNull TextView emptyText, @NonNull Button headerButton, @NonNull ImageView mergeButton, @NonNull Button moveButton, @NonNull LinearLayout optionalView, @NonNull RecyclerView receiptsRecycler, @NonNull ValsaliaSearchView searchView, @NonNull CheckBox selectAllCheckBox, @NonNull Button sortButton, @NonNull RadioGroup sortRadioGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.deleteButton = deleteButton;
    this.emptyText = emptyText;
    this.headerButton = headerButton;
    this.mergeButton = mergeButton;
    this.moveButton = moveButton;
    this.optionalView = optionalView;
    this.receiptsRecycler = receiptsRecycler;
    this.searchView = searchView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.sortButton = sortButton;
    this.sortRadioGroup = sortRadioGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenReceiptsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenReceiptsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.header_button;
      Button headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.merge_button;
      ImageView mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.move_button;
      Button moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.optional_view;
      LinearLayout optionalView = ViewBindings.findChildViewById(rootView, id);
      if (optionalView == null) {
        break missingId;
      }

      id = R.id.receipts_recycler;
      RecyclerView receiptsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (receiptsRecycler == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.select_all_check_box;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_radio_group;
      RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new OpenReceiptsBinding((LinearLayout) rootView, cancelButton, continueButton, deleteButton, emptyText, headerButton, mergeButton, moveButton, optionalView, receiptsRecycler, searchView, selectAllCheckBox, sortButton, sortRadioGroup, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
