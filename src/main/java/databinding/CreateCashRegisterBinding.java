package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the create_cash_register layout. */
public final class CreateCashRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout createContent;

  @NonNull
  public final ProgressBar createProgress;

  @NonNull
  public final EditText etCreatePos;

  @NonNull
  public final TextInputLayout tilCreatePos;

  private CreateCashRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnCreate, @NonNull FrameLayout container, @NonNull LinearLayout createContent, @NonNull ProgressBar createProgress, @NonNull EditText etCreatePos, @NonNull TextInputLayout tilCreatePos) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.container = container;
    this.createContent = createContent;
    this.createProgress = createProgress;
    this.etCreatePos = etCreatePos;
    this.tilCreatePos = tilCreatePos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCashRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCashRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_cash_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCashRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.create_content;
      LinearLayout createContent = ViewBindings.findChildViewById(rootView, id);
      if (createContent == null) {
        break missingId;
      }

      id = R.id.create_progress;
      ProgressBar createProgress = ViewBindings.findChildViewById(rootView, id);
      if (createProgress == null) {
        break missingId;
      }

      id = R.id.et_create_pos;
      EditText etCreatePos = ViewBindings.findChildViewById(rootView, id);
      if (etCreatePos == null) {
        break missingId;
      }

      id = R.id.til_create_pos;
      TextInputLayout tilCreatePos = ViewBindings.findChildViewById(rootView, id);
      if (tilCreatePos == null) {
        break missingId;
      }

      return new CreateCashRegisterBinding((LinearLayout) rootView, btnBack, btnCreate, container, createContent, createProgress, etCreatePos, tilCreatePos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
