package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipt_action_button layout. */
public final class ReceiptActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText assignTicket;

  @NonNull
  public final EditText clearOrVoidTicket;

  @NonNull
  public final EditText clearTicket;

  @NonNull
  public final LinearLayout closeTicketButton;

  @NonNull
  public final ImageView closeTicketIcon;

  @NonNull
  public final TextView closeTicketLabel;

  @NonNull
  public final EditText editTicket;

  @NonNull
  public final LinearLayout emailButton;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final ImageView ivAssignTicket;

  @NonNull
  public final ImageView ivClearTicket;

  @NonNull
  public final ImageView ivEditTicket;

  @NonNull
  public final ImageView ivMergeTicket;

  @NonNull
  public final ImageView ivMoveTicket;

  @NonNull
  public final ImageView ivOpenCashDrawer;

  @NonNull
  public final ImageView ivPrintTicket;

  @NonNull
  public final ImageView ivReprintTicket;

  @NonNull
  public final ImageView ivSplitTicket;

  @NonNull
  public final ImageView ivSynchronizationTicket;

  @NonNull
  public final EditText mergeTicket;

  @NonNull
  public final EditText moveTicket;

  @NonNull
  public final LinearLayout noteButton;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final LinearLayout openButton;

  @NonNull
  public final DrawerLayout openCashDrawer;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final LinearLayout printButton;

  @NonNull
  public final ImageView printIcon;

  @NonNull
  public final TextView printLabel;

  @NonNull
  public final EditText printTicket;

  @NonNull
  public final LinearLayout refreshButton;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView refreshLabel;

  @NonNull
  public final LinearLayout reprintButton;

  @NonNull
  public final ImageView reprintIcon;

  @NonNull
  public final EditText reprintTicket;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final EditText splitTicket;

  @NonNull
  public final LinearLayout syncButton;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final TextView syncLabel;

  @NonNull
  public final EditText synchronizationTicket;

  @NonNull
  public final TextView tvAssignTicket;

  @NonNull
  public final EditText tvEditTicket;

  @NonNull
  public final TextView tvMergeTicket;

  @NonNull
  public final TextView tvMoveTicket;

  @NonNull
  public final TextView tvOpenCashDrawer;

  @NonNull
  public final TextView tvPrintTicket;

  @NonNull
  public final TextView tvSplitTicket;

  @NonNull
  public final TextView tvSynchronizationTicket;

  @NonNull
  public final LinearLayout voidButton;

  @NonNull
  public final ImageView voidIcon;

  @NonNull
  public final TextView voidLabel;

  private ReceiptActionButtonBinding(@NonNull LinearLayout rootView, @NonNull EditText assignTicket, @NonNull EditText clearOrVoidTicket, @NonNull EditText clearTicket, @NonNull LinearLayout closeTicketButton, @NonNull ImageView closeTicketIcon, @NonNull TextView closeTicketLabel, @NonNull EditText editTicket, @NonNull LinearLayout emailButton, @NonNull ImageView emailIcon, @NonNull TextView emailLabel, @NonNull ImageView ivAssignTicket, @NonNull ImageView ivClearTicket, @NonNull ImageView ivEditTicket, @NonNull ImageView ivMergeTicket, @NonNull ImageView ivMoveTicket, @NonNull ImageView ivOpenCashDrawer, @NonNull ImageView ivPrintTicket, @NonNull ImageView ivReprintTicket, @NonNull ImageView ivSplitTicket, @NonNull ImageView ivSynchronizationTicket, @NonNull EditText mergeTicket, @NonNull EditText moveTicket, @NonNull LinearLayout noteButton, @NonNull ImageView noteIcon, @NonNull TextView noteLabel, @NonNull LinearLayout openButton, @NonNull DrawerLayout openCashDrawer, @NonNull ImageView openIcon, @NonNull TextView openLabel, @NonNull LinearLayout printButton, @NonNull ImageView printIcon, @NonNull TextView printLabel, @NonNull EditText printTicket, @NonNull LinearLayout refreshButton, @NonNull ImageView refreshIcon, @NonNull TextView refreshLabel, @NonNull LinearLayout reprintButton, @NonNull ImageView reprintIcon, @NonNull EditText reprintTicket, @NonNull LinearLayout shareButton, @NonNull ImageView shareIcon, @NonNull TextView shareLabel, @NonNull EditText splitTicket, @NonNull LinearLayout syncButton, @NonNull ImageView syncIcon, @NonNull TextView syncLabel, @NonNull EditText synchronizationTicket, @NonNull TextView tvAssignTicket, @NonNull EditText tvEditTicket, @NonNull TextView tvMergeTicket, @NonNull TextView tvMoveTicket, @NonNull TextView tvOpenCashDrawer, @NonNull TextView tvPrintTicket, @NonNull TextView tvSplitTicket, @NonNull TextView tvSynchronizationTicket, @NonNull LinearLayout voidButton, @NonNull ImageView voidIcon, @NonNull TextView voidLabel) {
    this.rootView = rootView;
    this.assignTicket = assignTicket;
    this.clearOrVoidTicket = clearOrVoidTicket;
    this.clearTicket = clearTicket;
    this.closeTicketButton = closeTicketButton;
    this.closeTicketIcon = closeTicketIcon;
    this.closeTicketLabel = closeTicketLabel;
    this.editTicket = editTicket;
    this.emailButton = emailButton;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.ivAssignTicket = ivAssignTicket;
    this.ivClearTicket = ivClearTicket;
    this.ivEditTicket = ivEditTicket;
    this.ivMergeTicket = ivMergeTicket;
    this.ivMoveTicket = ivMoveTicket;
    this.ivOpenCashDrawer = ivOpenCashDrawer;
    this.ivPrintTicket = ivPrintTicket;
    this.ivReprintTicket = ivReprintTicket;
    this.ivSplitTicket = ivSplitTicket;
    this.ivSynchronizationTicket = ivSynchronizationTicket;
    this.mergeTicket = mergeTicket;
    this.moveTicket = moveTicket;
    this.noteButton = noteButton;
    this.noteIcon = noteIcon;
    this.noteLabel = noteLabel;
    this.openButton = openButton;
    this.openCashDrawer = openCashDrawer;
    this.openIcon = openIcon;
    this.openLabel = openLabel;
    this.printButton = printButton;
    this.printIcon = printIcon;
    this.printLabel = printLabel;
    this.printTicket = printTicket;
    this.refreshButton = refreshButton;
    this.refreshIcon = refreshIcon;
    this.refreshLabel = refreshLabel;
    this.reprintButton = reprintButton;
    this.reprintIcon = reprintIcon;
    this.reprintTicket = reprintTicket;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.shareLabel = shareLabel;
    this.splitTicket = splitTicket;
    this.syncButton = syncButton;
    this.syncIcon = syncIcon;
    this.syncLabel = syncLabel;
    this.synchronizationTicket = synchronizationTicket;
    this.tvAssignTicket = tvAssignTicket;
    this.tvEditTicket = tvEditTicket;
    this.tvMergeTicket = tvMergeTicket;
    this.tvMoveTicket = tvMoveTicket;
    this.tvOpenCashDrawer = tvOpenCashDrawer;
    this.tvPrintTicket = tvPrintTicket;
    this.tvSplitTicket = tvSplitTicket;
    this.tvSynchronizationTicket = tvSynchronizationTicket;
    this.voidButton = voidButton;
    this.voidIcon = voidIcon;
    this.voidLabel = voidLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.assign_ticket;
      EditText assignTicket = ViewBindings.findChildViewById(rootView, id);
      if (assignTicket == null) {
        break missingId;
      }

      id = R.id.clear_or_void_ticket;
      EditText clearOrVoidTicket = ViewBindings.findChildViewById(rootView, id);
      if (clearOrVoidTicket == null) {
        break missingId;
      }

      id = R.id.clear_ticket;
      EditText clearTicket = ViewBindings.findChildViewById(rootView, id);
      if (clearTicket == null) {
        break missingId;
      }

      id = R.id.close_ticket_button;
      LinearLayout closeTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTicketButton == null) {
        break missingId;
      }

      id = R.id.close_ticket_icon;
      ImageView closeTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeTicketIcon == null) {
        break missingId;
      }

      id = R.id.close_ticket_label;
      TextView closeTicketLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeTicketLabel == null) {
        break missingId;
      }

      id = R.id.edit_ticket;
      EditText editTicket = ViewBindings.findChildViewById(rootView, id);
      if (editTicket == null) {
        break missingId;
      }

      id = R.id.email_button;
      LinearLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.iv_assign_ticket;
      ImageView ivAssignTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivAssignTicket == null) {
        break missingId;
      }

      id = R.id.iv_clear_ticket;
      ImageView ivClearTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivClearTicket == null) {
        break missingId;
      }

      id = R.id.iv_edit_ticket;
      ImageView ivEditTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTicket == null) {
        break missingId;
      }

      id = R.id.iv_merge_ticket;
      ImageView ivMergeTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivMergeTicket == null) {
        break missingId;
      }

      id = R.id.iv_move_ticket;
      ImageView ivMoveTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveTicket == null) {
        break missingId;
      }

      id = R.id.iv_open_cash_drawer;
      ImageView ivOpenCashDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCashDrawer == null) {
        break missingId;
      }

      id = R.id.iv_print_ticket;
      ImageView ivPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivPrintTicket == null) {
        break missingId;
      }

      id = R.id.iv_reprint_ticket;
      ImageView ivReprintTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivReprintTicket == null) {
        break missingId;
      }

      id = R.id.iv_split_ticket;
      ImageView ivSplitTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivSplitTicket == null) {
        break missingId;
      }

      id = R.id.iv_synchronization_ticket;
      ImageView ivSynchronizationTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivSynchronizationTicket == null) {
        break missingId;
      }

      id = R.id.merge_ticket;
      EditText mergeTicket = ViewBindings.findChildViewById(rootView, id);
      if (mergeTicket == null) {
        break missingId;
      }

      id = R.id.move_ticket;
      EditText moveTicket = ViewBindings.findChildViewById(rootView, id);
      if (moveTicket == null) {
        break missingId;
      }

      id = R.id.note_button;
      LinearLayout noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.open_button;
      LinearLayout openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.open_cash_drawer;
      DrawerLayout openCashDrawer = ViewBindings.findChildViewById(rootView, id);
      if (openCashDrawer == null) {
        break missingId;
      }

      id = R.id.open_icon;
      ImageView openIcon = ViewBindings.findChildViewById(rootView, id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.open_label;
      TextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.print_button;
      LinearLayout printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.print_icon;
      ImageView printIcon = ViewBindings.findChildViewById(rootView, id);
      if (printIcon == null) {
        break missingId;
      }

      id = R.id.print_label;
      TextView printLabel = ViewBindings.findChildViewById(rootView, id);
      if (printLabel == null) {
        break missingId;
      }

      id = R.id.print_ticket;
      EditText printTicket = ViewBindings.findChildViewById(rootView, id);
      if (printTicket == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      LinearLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refresh_label;
      TextView refreshLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshLabel == null) {
        break missingId;
      }

      id = R.id.reprint_button;
      LinearLayout reprintButton = ViewBindings.findChildViewById(rootView, id);
      if (reprintButton == null) {
        break missingId;
      }

      id = R.id.reprint_icon;
      ImageView reprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (reprintIcon == null) {
        break missingId;
      }

      id = R.id.reprint_ticket;
      EditText reprintTicket = ViewBindings.findChildViewById(rootView, id);
      if (reprintTicket == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_label;
      TextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.split_ticket;
      EditText splitTicket = ViewBindings.findChildViewById(rootView, id);
      if (splitTicket == null) {
        break missingId;
      }

      id = R.id.sync_button;
      LinearLayout syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = R.id.sync_label;
      TextView syncLabel = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel == null) {
        break missingId;
      }

      id = R.id.synchronization_ticket;
      EditText synchronizationTicket = ViewBindings.findChildViewById(rootView, id);
      if (synchronizationTicket == null) {
        break missingId;
      }

      id = R.id.tv_assign_ticket;
      TextView tvAssignTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignTicket == null) {
        break missingId;
      }

      id = R.id.tv_edit_ticket;
      EditText tvEditTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTicket == null) {
        break missingId;
      }

      id = R.id.tv_merge_ticket;
      TextView tvMergeTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeTicket == null) {
        break missingId;
      }

      id = R.id.tv_move_ticket;
      TextView tvMoveTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTicket == null) {
        break missingId;
      }

      id = R.id.tv_open_cash_drawer;
      TextView tvOpenCashDrawer = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCashDrawer == null) {
        break missingId;
      }

      id = R.id.tv_print_ticket;
      TextView tvPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintTicket == null) {
        break missingId;
      }

      id = R.id.tv_split_ticket;
      TextView tvSplitTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitTicket == null) {
        break missingId;
      }

      id = R.id.tv_synchronization_ticket;
      TextView tvSynchronizationTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvSynchronizationTicket == null) {
        break missingId;
      }

      id = R.id.void_button;
      LinearLayout voidButton = ViewBindings.findChildViewById(rootView, id);
      if (voidButton == null) {
        break missingId;
      }

      id = R.id.void_icon;
      ImageView voidIcon = ViewBindings.findChildViewById(rootView, id);
      if (voidIcon == null) {
        break missingId;
      }

      id = R.id.void_label;
      TextView voidLabel = ViewBindings.findChildViewById(rootView, id);
      if (voidLabel == null) {
        break missingId;
      }

      return new ReceiptActionButtonBinding((LinearLayout) rootView, assignTicket, clearOrVoidTicket, clearTicket, closeTicketButton, closeTicketIcon, closeTicketLabel, editTicket, emailButton, emailIcon, emailLabel, ivAssignTicket, ivClearTicket, ivEditTicket, ivMergeTicket, ivMoveTicket, ivOpenCashDrawer, ivPrintTicket, ivReprintTicket, ivSplitTicket, ivSynchronizationTicket, mergeTicket, moveTicket, noteButton, noteIcon, noteLabel, openButton, openCashDrawer, openIcon, openLabel, printButton, printIcon, printLabel, printTicket, refreshButton, refreshIcon, refreshLabel, reprintButton, reprintIcon, reprintTicket, shareButton, shareIcon, shareLabel, splitTicket, syncButton, syncIcon, syncLabel, synchronizationTicket, tvAssignTicket, tvEditTicket, tvMergeTicket, tvMoveTicket, tvOpenCashDrawer, tvPrintTicket, tvSplitTicket, tvSynchronizationTicket, voidButton, voidIcon, voidLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
