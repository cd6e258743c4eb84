package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the view_move_receipts_to layout. */
public final class ViewMoveReceiptsToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnMove;

  @NonNull
  public final Button btnOptions;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final View optionFourTab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final ValsaliaSearchView searchView;

  private ViewMoveReceiptsToBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnMove, @NonNull Button btnOptions, @NonNull LinearLayout emptyView, @NonNull View optionFourTab, @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgOptions, @NonNull ValsaliaSearchView searchView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMove = btnMove;
    this.btnOptions = btnOptions;
    this.emptyView = emptyView;
    this.optionFourTab = optionFourTab;
    this.recyclerView = recyclerView;
    this.rgOptions = rgOptions;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoveReceiptsToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoveReceiptsToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_move_receipts_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoveReceiptsToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_move;
      Button btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_options;
      Button btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.option_four_tab;
      View optionFourTab = ViewBindings.findChildViewById(rootView, id);
      if (optionFourTab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rg_options;
      RadioGroup rgOptions = ViewBindings.findChildViewById(rootView, id);
      if (rgOptions == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new ViewMoveReceiptsToBinding((LinearLayout) rootView, btnBack, btnMove, btnOptions, emptyView, optionFourTab, recyclerView, rgOptions, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
