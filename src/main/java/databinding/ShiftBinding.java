package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the shift layout. */
public final class ShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOpenShift;

  @NonNull
  public final Button choosePosButton;

  @NonNull
  public final EditText editTextViewMoneyAmount;

  @NonNull
  public final ImageButton menuButton;

  private ShiftBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOpenShift, @NonNull Button choosePosButton, @NonNull EditText editTextViewMoneyAmount, @NonNull ImageButton menuButton) {
    this.rootView = rootView;
    this.buttonOpenShift = buttonOpenShift;
    this.choosePosButton = choosePosButton;
    this.editTextViewMoneyAmount = editTextViewMoneyAmount;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_open_shift;
      Button buttonOpenShift = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenShift == null) {
        break missingId;
      }

      id = R.id.choose_pos_button;
      Button choosePosButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePosButton == null) {
        break missingId;
      }

      id = R.id.edit_text_view_money_amount;
      EditText editTextViewMoneyAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextViewMoneyAmount == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new ShiftBinding((LinearLayout) rootView, buttonOpenShift, choosePosButton, editTextViewMoneyAmount, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
