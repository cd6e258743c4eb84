package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the refund_main layout. */
public final class RefundMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView archiveDiscountAmount;

  @NonNull
  public final LinearLayout archiveDiscountRow;

  @NonNull
  public final LinearLayout archiveRewardDiscounts;

  @NonNull
  public final TextView archiveTaxAmount;

  @NonNull
  public final TextView archiveTaxIncluded;

  @NonNull
  public final LinearLayout archiveTaxRow;

  @NonNull
  public final TextView archiveTotalAmount;

  @NonNull
  public final LinearLayout archiveTotalRow;

  @NonNull
  public final ImageButton backButton;


  @NonNull
  public final RecyclerView itemsList;


  @NonNull
  public final TextView receiptNumber;

  @NonNull
  public final Button refundButton;

  @NonNull
  public final TextView refundDiscountAmount;

  @NonNull
  public final LinearLayout refundDiscountRow;

  @NonNull
  public final LinearLayout refundRewardDiscounts;

  @NonNull
  public final TextView refundTaxAmount;

  @NonNull
  public final TextView refundTaxIncluded;

  @NonNull
  public final LinearLayout refundTaxRow;

  @NonNull
  public final TextView refundTotalAmount;

  @NonNull
  public final ImageView scrollIndicator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView selectableItemsList;

  @NonNull
  public final RecyclerView summaryList;

  private RefundMainBinding(@NonNull LinearLayout rootView, @NonNull TextView archiveDiscountAmount, @NonNull LinearLayout archiveDiscountRow, @NonNull LinearLayout archiveRewardDiscounts, @NonNull TextView archiveTaxAmount, @NonNull TextView archiveTaxIncluded, @NonNull LinearLayout archiveTaxRow, @NonNull TextView archiveTotalAmount, @NonNull LinearLayout archiveTotalRow, @NonNull ImageButton backButton, @NonNull RecyclerView itemsList, @NonNull TextView receiptNumber, @NonNull Button refundButton, @NonNull TextView refundDiscountAmount, @NonNull LinearLayout refundDiscountRow, @NonNull LinearLayout refundRewardDiscounts, @NonNull TextView refundTaxAmount, @NonNull TextView refundTaxIncluded, @NonNull LinearLayout refundTaxRow, @NonNull TextView refundTotalAmount, @NonNull ImageView scrollIndicator, @NonNull ScrollView scrollView, @NonNull RecyclerView selectableItemsList, @NonNull RecyclerView summaryList) {
    this.rootView = rootView;
    this.archiveDiscountAmount = archiveDiscountAmount;
    this.archiveDiscountRow = archiveDiscountRow;
    this.archiveRewardDiscounts = archiveRewardDiscounts;
    this.archiveTaxAmount = archiveTaxAmount;
    this.archiveTaxIncluded = archiveTaxIncluded;
    this.archiveTaxRow = archiveTaxRow;
    this.archiveTotalAmount = archiveTotalAmount;
    this.archiveTotalRow = archiveTotalRow;
    this.backButton = backButton;
    this.itemsList = itemsList;
    this.receiptNumber = receiptNumber;
    this.refundButton = refundButton;
    this.refundDiscountAmount = refundDiscountAmount;
    this.refundDiscountRow = refundDiscountRow;
    this.refundRewardDiscounts = refundRewardDiscounts;
    this.refundTaxAmount = refundTaxAmount;
    this.refundTaxIncluded = refundTaxIncluded;
    this.refundTaxRow = refundTaxRow;
    this.refundTotalAmount = refundTotalAmount;
    this.scrollIndicator = scrollIndicator;
    this.scrollView = scrollView;
    this.selectableItemsList = selectableItemsList;
    this.summaryList = summaryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archive_discount_amount;
      TextView archiveDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (archiveDiscountAmount == null) {
        break missingId;
      }

      id = R.id.archive_discount_row;
      LinearLayout archiveDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (archiveDiscountRow == null) {
        break missingId;
      }

      id = R.id.archive_reward_discounts;
      LinearLayout archiveRewardDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (archiveRewardDiscounts == null) {
        break missingId;
      }

      id = R.id.archive_tax_amount;
      TextView archiveTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (archiveTaxAmount == null) {
        break missingId;
      }

      id = R.id.archive_tax_included;
      TextView archiveTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (archiveTaxIncluded == null) {
        break missingId;
      }

      id = R.id.archive_tax_row;
      LinearLayout archiveTaxRow = ViewBindings.findChildViewById(rootView, id);
      if (archiveTaxRow == null) {
        break missingId;
      }

      id = R.id.archive_total_amount;
      TextView archiveTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (archiveTotalAmount == null) {
        break missingId;
      }

      id = R.id.archive_total_row;
      LinearLayout archiveTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (archiveTotalRow == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }


      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }


      id = R.id.receipt_number;
      TextView receiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptNumber == null) {
        break missingId;
      }

      id = R.id.refund_button;
      Button refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.refund_discount_amount;
      TextView refundDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundDiscountAmount == null) {
        break missingId;
      }

      id = R.id.refund_discount_row;
      LinearLayout refundDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (refundDiscountRow == null) {
        break missingId;
      }

      id = R.id.refund_reward_discounts;
      LinearLayout refundRewardDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (refundRewardDiscounts == null) {
        break missingId;
      }

      id = R.id.refund_tax_amount;
      TextView refundTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundTaxAmount == null) {
        break missingId;
      }

      id = R.id.refund_tax_included;
      TextView refundTaxIncluded = ViewBindings.findChildViewById(rootView, id);
      if (refundTaxIncluded == null) {
        break missingId;
      }

      id = R.id.refund_tax_row;
      LinearLayout refundTaxRow = ViewBindings.findChildViewById(rootView, id);
      if (refundTaxRow == null) {
        break missingId;
      }

      id = R.id.refund_total_amount;
      TextView refundTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundTotalAmount == null) {
        break missingId;
      }

      id = R.id.scroll_indicator;
      ImageView scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectable_items_list;
      RecyclerView selectableItemsList = ViewBindings.findChildViewById(rootView, id);
      if (selectableItemsList == null) {
        break missingId;
      }

      id = R.id.summary_list;
      RecyclerView summaryList = ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      return new RefundMainBinding((LinearLayout) rootView, archiveDiscountAmount, archiveDiscountRow, archiveRewardDiscounts, archiveTaxAmount, archiveTaxIncluded, archiveTaxRow, archiveTotalAmount, archiveTotalRow, backButton, itemsList, receiptNumber, refundButton, refundDiscountAmount, refundDiscountRow, refundRewardDiscounts, refundTaxAmount, refundTaxIncluded, refundTaxRow, refundTotalAmount, scrollIndicator, scrollView, selectableItemsList, summaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
