package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the receipts_archive_refund layout. */
public final class ReceiptsArchiveRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonRefund;

  @NonNull
  public final TextView layoutArchiveDiscount;

  @NonNull
  public final View layoutArchiveTax;

  @NonNull
  public final TextView layoutArchiveTotal;

  @NonNull
  public final TextView layoutRefundDiscount;

  @NonNull
  public final View layoutRefundTax;

  @NonNull
  public final RecyclerView recyclerArchiveItems;

  @NonNull
  public final RecyclerView recyclerRefundItems;

  @NonNull
  public final TextView recyclerSummary;

  @NonNull
  public final LinearLayout scrollArchive;

  @NonNull
  public final TextView textArchiveDiscount;

  @NonNull
  public final TextView textArchiveTax;

  @NonNull
  public final TextView textArchiveTaxIncluded;

  @NonNull
  public final TextView textArchiveTotal;

  @NonNull
  public final TextView textRefundDiscount;

  @NonNull
  public final TextView textRefundTax;

  @NonNull
  public final TextView textRefundTaxIncluded;

  @NonNull
  public final TextView textRefundTotal;

  @NonNull
  public final TextView textTitle;

  private ReceiptsArchiveRefundBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose, @NonNull Button buttonRefund, @NonNull TextView layoutArchiveDiscount, @NonNull View layoutArchiveTax, @NonNull TextView layoutArchiveTotal, @NonNull TextView layoutRefundDiscount, @NonNull View layoutRefundTax, @NonNull RecyclerView recyclerArchiveItems, @NonNull RecyclerView recyclerRefundItems, @NonNull TextView recyclerSummary, @NonNull LinearLayout scrollArchive, @NonNull TextView textArchiveDiscount, @NonNull TextView textArchiveTax, @NonNull TextView textArchiveTaxIncluded, @NonNull TextView textArchiveTotal, @NonNull TextView textRefundDiscount, @NonNull TextView textRefundTax, @NonNull TextView textRefundTaxIncluded, @NonNull TextView textRefundTotal, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRefund = buttonRefund;
    this.layoutArchiveDiscount = layoutArchiveDiscount;
    this.layoutArchiveTax = layoutArchiveTax;
    this.layoutArchiveTotal = layoutArchiveTotal;
    this.layoutRefundDiscount = layoutRefundDiscount;
    this.layoutRefundTax = layoutRefundTax;
    this.recyclerArchiveItems = recyclerArchiveItems;
    this.recyclerRefundItems = recyclerRefundItems;
    this.recyclerSummary = recyclerSummary;
    this.scrollArchive = scrollArchive;
    this.textArchiveDiscount = textArchiveDiscount;
    this.textArchiveTax = textArchiveTax;
    this.textArchiveTaxIncluded = textArchiveTaxIncluded;
    this.textArchiveTotal = textArchiveTotal;
    this.textRefundDiscount = textRefundDiscount;
    this.textRefundTax = textRefundTax;
    this.textRefundTaxIncluded = textRefundTaxIncluded;
    this.textRefundTotal = textRefundTotal;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptsArchiveRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsArchiveRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipts_archive_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptsArchiveRefundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_refund;
      Button buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.layout_archive_discount;
      TextView layoutArchiveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutArchiveDiscount == null) {
        break missingId;
      }

      id = R.id.layout_archive_tax;
      View layoutArchiveTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutArchiveTax == null) {
        break missingId;
      }

      id = R.id.layout_archive_total;
      TextView layoutArchiveTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutArchiveTotal == null) {
        break missingId;
      }

      id = R.id.layout_refund_discount;
      TextView layoutRefundDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefundDiscount == null) {
        break missingId;
      }

      id = R.id.layout_refund_tax;
      View layoutRefundTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefundTax == null) {
        break missingId;
      }

      id = R.id.recycler_archive_items;
      RecyclerView recyclerArchiveItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerArchiveItems == null) {
        break missingId;
      }

      id = R.id.recycler_refund_items;
      RecyclerView recyclerRefundItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRefundItems == null) {
        break missingId;
      }

      id = R.id.recycler_summary;
      TextView recyclerSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSummary == null) {
        break missingId;
      }

      id = R.id.scroll_archive;
      LinearLayout scrollArchive = ViewBindings.findChildViewById(rootView, id);
      if (scrollArchive == null) {
        break missingId;
      }

      id = R.id.text_archive_discount;
      TextView textArchiveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textArchiveDiscount == null) {
        break missingId;
      }

      id = R.id.text_archive_tax;
      TextView textArchiveTax = ViewBindings.findChildViewById(rootView, id);
      if (textArchiveTax == null) {
        break missingId;
      }

      id = R.id.text_archive_tax_included;
      TextView textArchiveTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textArchiveTaxIncluded == null) {
        break missingId;
      }

      id = R.id.text_archive_total;
      TextView textArchiveTotal = ViewBindings.findChildViewById(rootView, id);
      if (textArchiveTotal == null) {
        break missingId;
      }

      id = R.id.text_refund_discount;
      TextView textRefundDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textRefundDiscount == null) {
        break missingId;
      }

      id = R.id.text_refund_tax;
      TextView textRefundTax = ViewBindings.findChildViewById(rootView, id);
      if (textRefundTax == null) {
        break missingId;
      }

      id = R.id.text_refund_tax_included;
      TextView textRefundTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textRefundTaxIncluded == null) {
        break missingId;
      }

      id = R.id.text_refund_total;
      TextView textRefundTotal = ViewBindings.findChildViewById(rootView, id);
      if (textRefundTotal == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ReceiptsArchiveRefundBinding((LinearLayout) rootView, buttonClose, buttonRefund, layoutArchiveDiscount, layoutArchiveTax, layoutArchiveTotal, layoutRefundDiscount, layoutRefundTax, recyclerArchiveItems, recyclerRefundItems, recyclerSummary, scrollArchive, textArchiveDiscount, textArchiveTax, textArchiveTaxIncluded, textArchiveTotal, textRefundDiscount, textRefundTax, textRefundTaxIncluded, textRefundTotal, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
