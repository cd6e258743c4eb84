package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the edit_custom_tab layout (a merge layout: its views are attached to the parent). */
public final class EditCustomTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View cancel;

  @NonNull
  public final EditText pageName;

  @NonNull
  public final TextView rename;

  private EditCustomTabBinding(@NonNull View rootView, @NonNull View cancel, @NonNull EditText pageName, @NonNull TextView rename) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pageName = pageName;
    this.rename = rename;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomTabBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.edit_custom_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static EditCustomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.page_name;
      EditText pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      return new EditCustomTabBinding(rootView, cancel, pageName, rename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
