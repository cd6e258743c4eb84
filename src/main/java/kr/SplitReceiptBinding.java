package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the split_receipt layout. */
public final class SplitReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addTicketButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final RecyclerView each;

  @NonNull
  public final RecyclerView holds;

  @NonNull
  public final RecyclerView ticketsGroupRecyclerView;

  private SplitReceiptBinding(@NonNull LinearLayout rootView, @NonNull Button addTicketButton, @NonNull Button cancelButton, @NonNull Button completeButton, @NonNull RecyclerView each, @NonNull RecyclerView holds, @NonNull RecyclerView ticketsGroupRecyclerView) {
    this.rootView = rootView;
    this.addTicketButton = addTicketButton;
    this.cancelButton = cancelButton;
    this.completeButton = completeButton;
    this.each = each;
    this.holds = holds;
    this.ticketsGroupRecyclerView = ticketsGroupRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.split_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_ticket_button;
      Button addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.each;
      RecyclerView each = ViewBindings.findChildViewById(rootView, id);
      if (each == null) {
        break missingId;
      }

      id = R.id.holds;
      RecyclerView holds = ViewBindings.findChildViewById(rootView, id);
      if (holds == null) {
        break missingId;
      }

      id = R.id.tickets_group_recycler_view;
      RecyclerView ticketsGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsGroupRecyclerView == null) {
        break missingId;
      }

      return new SplitReceiptBinding((LinearLayout) rootView, addTicketButton, cancelButton, completeButton, each, holds, ticketsGroupRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
