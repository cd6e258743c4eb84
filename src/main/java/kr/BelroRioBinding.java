package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the belro_rio layout. */
public final class BelroRioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final View listBelroRio;

  private BelroRioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailsContainer, @NonNull View listBelroRio) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.listBelroRio = listBelroRio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelroRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelroRioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.belro_rio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelroRioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.list_belro_rio;
      View listBelroRio = ViewBindings.findChildViewById(rootView, id);
      if (listBelroRio == null) {
        break missingId;
      }

      return new BelroRioBinding((LinearLayout) rootView, detailsContainer, listBelroRio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
