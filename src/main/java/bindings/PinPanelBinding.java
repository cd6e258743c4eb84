package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.PinIndicatorView;

/** View binding for the pin_panel layout. */
public final class PinPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final Button buttonClockIn;

  @NonNull
  public final Button buttonClockOut;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonTimeClock;

  @NonNull
  public final ImageView disabledStateImage;

  @NonNull
  public final ImageView enabledStateImage;

  @NonNull
  public final PinIndicatorView pinIndicators;

  @NonNull
  public final TextView pinMessage;

  private PinPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button0, @NonNull Button button1, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull Button button8, @NonNull Button button9, @NonNull Button buttonClockIn, @NonNull Button buttonClockOut, @NonNull Button buttonClose, @NonNull Button buttonDelete, @NonNull Button buttonTimeClock, @NonNull ImageView disabledStateImage, @NonNull ImageView enabledStateImage, @NonNull PinIndicatorView pinIndicators, @NonNull TextView pinMessage) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonClockIn = buttonClockIn;
    this.buttonClockOut = buttonClockOut;
    this.buttonClose = buttonClose;
    this.buttonDelete = buttonDelete;
    this.buttonTimeClock = buttonTimeClock;
    this.disabledStateImage = disabledStateImage;
    this.enabledStateImage = enabledStateImage;
    this.pinIndicators = pinIndicators;
    this.pinMessage = pinMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_clock_in;
      Button buttonClockIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonClockIn == null) {
        break missingId;
      }

      id = R.id.button_clock_out;
      Button buttonClockOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonClockOut == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_time_clock;
      Button buttonTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeClock == null) {
        break missingId;
      }

      id = R.id.disabled_state_image;
      ImageView disabledStateImage = ViewBindings.findChildViewById(rootView, id);
      if (disabledStateImage == null) {
        break missingId;
      }

      id = R.id.enabled_state_image;
      ImageView enabledStateImage = ViewBindings.findChildViewById(rootView, id);
      if (enabledStateImage == null) {
        break missingId;
      }

      id = R.id.pin_indicators;
      PinIndicatorView pinIndicators = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicators == null) {
        break missingId;
      }

      id = R.id.pin_message;
      TextView pinMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinMessage == null) {
        break missingId;
      }

      return new PinPanelBinding((LinearLayout) rootView, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonClockIn, buttonClockOut, buttonClose, buttonDelete, buttonTimeClock, disabledStateImage, enabledStateImage, pinIndicators, pinMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
