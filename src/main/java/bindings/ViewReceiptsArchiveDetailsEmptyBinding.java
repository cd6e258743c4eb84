package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_receipts_archive_details_empty layout. */
public final class ViewReceiptsArchiveDetailsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView archiveHint;

  private ViewReceiptsArchiveDetailsEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView archiveHint) {
    this.rootView = rootView;
    this.archiveHint = archiveHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptsArchiveDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptsArchiveDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_receipts_archive_details_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptsArchiveDetailsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archive_hint;
      TextView archiveHint = ViewBindings.findChildViewById(rootView, id);
      if (archiveHint == null) {
        break missingId;
      }

      return new ViewReceiptsArchiveDetailsEmptyBinding((LinearLayout) rootView, archiveHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
