package com.valsalia.sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the shift_manager layout. */
public final class ShiftManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setCanViewShift;

  @NonNull
  public final View setHandler;

  @NonNull
  public final View setShift;

  private ShiftManagerBinding(@NonNull LinearLayout rootView, @NonNull View setCanViewShift, @NonNull View setHandler, @NonNull View setShift) {
    this.rootView = rootView;
    this.setCanViewShift = setCanViewShift;
    this.setHandler = setHandler;
    this.setShift = setShift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.set_can_view_shift;
      View setCanViewShift = ViewBindings.findChildViewById(rootView, id);
      if (setCanViewShift == null) {
        break missingId;
      }

      id = R.id.set_handler;
      View setHandler = ViewBindings.findChildViewById(rootView, id);
      if (setHandler == null) {
        break missingId;
      }

      id = R.id.set_shift;
      View setShift = ViewBindings.findChildViewById(rootView, id);
      if (setShift == null) {
        break missingId;
      }

      return new ShiftManagerBinding((LinearLayout) rootView, setCanViewShift, setHandler, setShift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
