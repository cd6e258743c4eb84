package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the save_receipt layout. */
public final class SaveReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final Button openPredefinedTicketListButton;

  @NonNull
  public final TextView receiptComment;

  @NonNull
  public final EditText receiptName;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveTicketTitleView;

  @NonNull
  public final TextInputLayout ticketNameContainer;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View viewPredefinedHandler;

  private SaveReceiptBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageButton clearButton, @NonNull ImageView closeIcon, @NonNull EditText noteInput, @NonNull Button openPredefinedTicketListButton, @NonNull TextView receiptComment, @NonNull EditText receiptName, @NonNull Button saveButton, @NonNull TextView saveTicketTitleView, @NonNull TextInputLayout ticketNameContainer, @NonNull EditText titleInput, @NonNull TextInputLayout titleLayout, @NonNull TextView titleText, @NonNull View viewPredefinedHandler) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.closeIcon = closeIcon;
    this.noteInput = noteInput;
    this.openPredefinedTicketListButton = openPredefinedTicketListButton;
    this.receiptComment = receiptComment;
    this.receiptName = receiptName;
    this.saveButton = saveButton;
    this.saveTicketTitleView = saveTicketTitleView;
    this.ticketNameContainer = ticketNameContainer;
    this.titleInput = titleInput;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.viewPredefinedHandler = viewPredefinedHandler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.save_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.note_input;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.open_predefined_ticket_list_button;
      Button openPredefinedTicketListButton = ViewBindings.findChildViewById(rootView, id);
      if (openPredefinedTicketListButton == null) {
        break missingId;
      }

      id = R.id.receipt_comment;
      TextView receiptComment = ViewBindings.findChildViewById(rootView, id);
      if (receiptComment == null) {
        break missingId;
      }

      id = R.id.receipt_name;
      EditText receiptName = ViewBindings.findChildViewById(rootView, id);
      if (receiptName == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_ticket_title_view;
      TextView saveTicketTitleView = ViewBindings.findChildViewById(rootView, id);
      if (saveTicketTitleView == null) {
        break missingId;
      }

      id = R.id.ticket_name_container;
      TextInputLayout ticketNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameContainer == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_predefined_handler;
      View viewPredefinedHandler = ViewBindings.findChildViewById(rootView, id);
      if (viewPredefinedHandler == null) {
        break missingId;
      }

      return new SaveReceiptBinding((LinearLayout) rootView, backButton, clearButton, closeIcon, noteInput, openPredefinedTicketListButton, receiptComment, receiptName, saveButton, saveTicketTitleView, ticketNameContainer, titleInput, titleLayout, titleText, viewPredefinedHandler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
