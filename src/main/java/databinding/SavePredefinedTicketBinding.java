package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the save_predefined_ticket layout. */
public final class SavePredefinedTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final Button clearSearchButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView emptyResultView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View focusCatcher;

  @NonNull
  public final LinearLayout focusHolder;

  @NonNull
  public final Button newTicketButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final EditText searchPredefinedTicket;

  @NonNull
  public final RecyclerView ticketsList;

  private SavePredefinedTicketBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull ImageButton clearButton, @NonNull Button clearSearchButton, @NonNull ImageButton closeButton, @NonNull Button confirmButton, @NonNull TextView emptyResultView, @NonNull TextView emptyText, @NonNull View focusCatcher, @NonNull LinearLayout focusHolder, @NonNull Button newTicketButton, @NonNull EditText searchInput, @NonNull EditText searchPredefinedTicket, @NonNull RecyclerView ticketsList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.clearSearchButton = clearSearchButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.emptyResultView = emptyResultView;
    this.emptyText = emptyText;
    this.focusCatcher = focusCatcher;
    this.focusHolder = focusHolder;
    this.newTicketButton = newTicketButton;
    this.searchInput = searchInput;
    this.searchPredefinedTicket = searchPredefinedTicket;
    this.ticketsList = ticketsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePredefinedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePredefinedTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.save_predefined_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePredefinedTicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clear_search_button;
      Button clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.empty_result_view;
      TextView emptyResultView = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.focus_catcher;
      View focusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (focusCatcher == null) {
        break missingId;
      }

      id = R.id.focus_holder;
      LinearLayout focusHolder = ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.new_ticket_button;
      Button newTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (newTicketButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_predefined_ticket;
      EditText searchPredefinedTicket = ViewBindings.findChildViewById(rootView, id);
      if (searchPredefinedTicket == null) {
        break missingId;
      }

      id = R.id.tickets_list;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      return new SavePredefinedTicketBinding((LinearLayout) rootView, cancelButton, clearButton, clearSearchButton, closeButton, confirmButton, emptyResultView, emptyText, focusCatcher, focusHolder, newTicketButton, searchInput, searchPredefinedTicket, ticketsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
