package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the shift_closing layout. */
public final class ShiftClosingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountDefaultInput;

  @NonNull
  public final RadioGroup amountGroup;

  @NonNull
  public final Button closeShiftButton;

  @NonNull
  public final RadioGroup commentsGroup;

  @NonNull
  public final EditText moneyAmountInput;

  @NonNull
  public final EditText moneyMaxAmountInput;

  @NonNull
  public final CheckBox printAutomaticallyCheckbox;

  @NonNull
  public final Button printButton;

  @NonNull
  public final LinearLayout printContainer;

  @NonNull
  public final RadioGroup printReceiptGroup;

  @NonNull
  public final EditText validator;

  private ShiftClosingBinding(@NonNull LinearLayout rootView, @NonNull EditText amountDefaultInput, @NonNull RadioGroup amountGroup, @NonNull Button closeShiftButton, @NonNull RadioGroup commentsGroup, @NonNull EditText moneyAmountInput, @NonNull EditText moneyMaxAmountInput, @NonNull CheckBox printAutomaticallyCheckbox, @NonNull Button printButton, @NonNull LinearLayout printContainer, @NonNull RadioGroup printReceiptGroup, @NonNull EditText validator) {
    this.rootView = rootView;
    this.amountDefaultInput = amountDefaultInput;
    this.amountGroup = amountGroup;
    this.closeShiftButton = closeShiftButton;
    this.commentsGroup = commentsGroup;
    this.moneyAmountInput = moneyAmountInput;
    this.moneyMaxAmountInput = moneyMaxAmountInput;
    this.printAutomaticallyCheckbox = printAutomaticallyCheckbox;
    this.printButton = printButton;
    this.printContainer = printContainer;
    this.printReceiptGroup = printReceiptGroup;
    this.validator = validator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftClosingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_closing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftClosingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_default_input;
      EditText amountDefaultInput = ViewBindings.findChildViewById(rootView, id);
      if (amountDefaultInput == null) {
        break missingId;
      }

      id = R.id.amount_group;
      RadioGroup amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.close_shift_button;
      Button closeShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShiftButton == null) {
        break missingId;
      }

      id = R.id.comments_group;
      RadioGroup commentsGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentsGroup == null) {
        break missingId;
      }

      id = R.id.money_amount_input;
      EditText moneyAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (moneyAmountInput == null) {
        break missingId;
      }

      id = R.id.money_max_amount_input;
      EditText moneyMaxAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (moneyMaxAmountInput == null) {
        break missingId;
      }

      id = R.id.print_automatically_checkbox;
      CheckBox printAutomaticallyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (printAutomaticallyCheckbox == null) {
        break missingId;
      }

      id = R.id.print_button;
      Button printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.print_container;
      LinearLayout printContainer = ViewBindings.findChildViewById(rootView, id);
      if (printContainer == null) {
        break missingId;
      }

      id = R.id.print_receipt_group;
      RadioGroup printReceiptGroup = ViewBindings.findChildViewById(rootView, id);
      if (printReceiptGroup == null) {
        break missingId;
      }

      id = R.id.validator;
      EditText validator = ViewBindings.findChildViewById(rootView, id);
      if (validator == null) {
        break missingId;
      }

      return new ShiftClosingBinding((LinearLayout) rootView, amountDefaultInput, amountGroup, closeShiftButton, commentsGroup, moneyAmountInput, moneyMaxAmountInput, printAutomaticallyCheckbox, printButton, printContainer, printReceiptGroup, validator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
