package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the tips_preset_layout layout (a merge layout: its views are attached to the parent). */
public final class TipsPresetLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout tipLayout1;

  @NonNull
  public final LinearLayout tipLayout2;

  @NonNull
  public final LinearLayout tipLayout3;

  private TipsPresetLayoutBinding(@NonNull View rootView, @NonNull LinearLayout tipLayout1, @NonNull LinearLayout tipLayout2, @NonNull LinearLayout tipLayout3) {
    this.rootView = rootView;
    this.tipLayout1 = tipLayout1;
    this.tipLayout2 = tipLayout2;
    this.tipLayout3 = tipLayout3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsPresetLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tips_preset_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TipsPresetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tip_layout1;
      LinearLayout tipLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout1 == null) {
        break missingId;
      }

      id = R.id.tip_layout2;
      LinearLayout tipLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout2 == null) {
        break missingId;
      }

      id = R.id.tip_layout3;
      LinearLayout tipLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout3 == null) {
        break missingId;
      }

      return new TipsPresetLayoutBinding(rootView, tipLayout1, tipLayout2, tipLayout3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
