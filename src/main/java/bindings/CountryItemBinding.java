package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the country_item layout. */
public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countryRow;

  @NonNull
  public final CheckBox selectCheck;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView nameText;

  private CountryItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout countryRow, @NonNull CheckBox selectCheck,
      @NonNull ImageView flagImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.countryRow = countryRow;
    this.selectCheck = selectCheck;
    this.flagImage = flagImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_row;
      LinearLayout countryRow = ViewBindings.findChildViewById(rootView, id);
      if (countryRow == null) {
        break missingId;
      }

      id = R.id.select_check;
      CheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CountryItemBinding((LinearLayout) rootView, countryRow, selectCheck, flagImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
