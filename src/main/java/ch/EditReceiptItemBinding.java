package ch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.NumberPicker;

/** View binding for the edit_receipt_item layout. */
public final class EditReceiptItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentReadOnlyContainer;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ComposeView descriptionView;

  @NonNull
  public final RecyclerView discountsList;

  @NonNull
  public final TextView discountsTitle;

  @NonNull
  public final Spinner exciseTaxSpinner;

  @NonNull
  public final TextView itemSummaryText;

  @NonNull
  public final RecyclerView modifiersList;

  @NonNull
  public final LinearLayout modifiersReadOnlyContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final LinearLayout priceReadOnlyContainer;

  @NonNull
  public final TextView priceReadOnlyText;

  @NonNull
  public final LinearLayout quantityContainer;

  @NonNull
  public final NumberPicker quantityPicker;

  @NonNull
  public final LinearLayout quantityReadOnlyContainer;

  @NonNull
  public final TextView quantityReadOnlyText;

  @NonNull
  public final RemoveFromTicketBinding removeFromTicket;

  @NonNull
  public final LinearLayout saudiTaxesContainer;

  @NonNull
  public final TextView selectedModifiersText;

  @NonNull
  public final EditText selectedSuggestedItemText;

  @NonNull
  public final TextView stockWarningText;

  @NonNull
  public final LinearLayout suggestedItemsContainer;

  @NonNull
  public final RecyclerView suggestedItemsList;

  @NonNull
  public final LinearLayout suggestedItemsReadOnlyContainer;

  @NonNull
  public final LinearLayout taxesContainer;

  @NonNull
  public final RecyclerView taxesList;

  @NonNull
  public final Spinner vatTaxSpinner;

  private EditReceiptItemBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose, @NonNull Button buttonSave, @NonNull LinearLayout commentContainer, @NonNull EditText commentInput, @NonNull LinearLayout commentReadOnlyContainer, @NonNull TextView commentText, @NonNull LinearLayout descriptionContainer, @NonNull ComposeView descriptionView, @NonNull RecyclerView discountsList, @NonNull TextView discountsTitle, @NonNull Spinner exciseTaxSpinner, @NonNull TextView itemSummaryText, @NonNull RecyclerView modifiersList, @NonNull LinearLayout modifiersReadOnlyContainer, @NonNull LinearLayout priceContainer, @NonNull EditText priceInput, @NonNull LinearLayout priceReadOnlyContainer, @NonNull TextView priceReadOnlyText, @NonNull LinearLayout quantityContainer, @NonNull NumberPicker quantityPicker, @NonNull LinearLayout quantityReadOnlyContainer, @NonNull TextView quantityReadOnlyText, @NonNull RemoveFromTicketBinding removeFromTicket, @NonNull LinearLayout saudiTaxesContainer, @NonNull TextView selectedModifiersText, @NonNull EditText selectedSuggestedItemText, @NonNull TextView stockWarningText, @NonNull LinearLayout suggestedItemsContainer, @NonNull RecyclerView suggestedItemsList, @NonNull LinearLayout suggestedItemsReadOnlyContainer, @NonNull LinearLayout taxesContainer, @NonNull RecyclerView taxesList, @NonNull Spinner vatTaxSpinner) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.commentContainer = commentContainer;
    this.commentInput = commentInput;
    this.commentReadOnlyContainer = commentReadOnlyContainer;
    this.commentText = commentText;
    this.descriptionContainer = descriptionContainer;
    this.descriptionView = descriptionView;
    this.discountsList = discountsList;
    this.discountsTitle = discountsTitle;
    this.exciseTaxSpinner = exciseTaxSpinner;
    this.itemSummaryText = itemSummaryText;
    this.modifiersList = modifiersList;
    this.modifiersReadOnlyContainer = modifiersReadOnlyContainer;
    this.priceContainer = priceContainer;
    this.priceInput = priceInput;
    this.priceReadOnlyContainer = priceReadOnlyContainer;
    this.priceReadOnlyText = priceReadOnlyText;
    this.quantityContainer = quantityContainer;
    this.quantityPicker = quantityPicker;
    this.quantityReadOnlyContainer = quantityReadOnlyContainer;
    this.quantityReadOnlyText = quantityReadOnlyText;
    this.removeFromTicket = removeFromTicket;
    this.saudiTaxesContainer = saudiTaxesContainer;
    this.selectedModifiersText = selectedModifiersText;
    this.selectedSuggestedItemText = selectedSuggestedItemText;
    this.stockWarningText = stockWarningText;
    this.suggestedItemsContainer = suggestedItemsContainer;
    this.suggestedItemsList = suggestedItemsList;
    this.suggestedItemsReadOnlyContainer = suggestedItemsReadOnlyContainer;
    this.taxesContainer = taxesContainer;
    this.taxesList = taxesList;
    this.vatTaxSpinner = vatTaxSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditReceiptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_read_only_container;
      LinearLayout commentReadOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentReadOnlyContainer == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_view;
      ComposeView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.discounts_list;
      RecyclerView discountsList = ViewBindings.findChildViewById(rootView, id);
      if (discountsList == null) {
        break missingId;
      }

      id = R.id.discounts_title;
      TextView discountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountsTitle == null) {
        break missingId;
      }

      id = R.id.excise_tax_spinner;
      Spinner exciseTaxSpinner = ViewBindings.findChildViewById(rootView, id);
      if (exciseTaxSpinner == null) {
        break missingId;
      }

      id = R.id.item_summary_text;
      TextView itemSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryText == null) {
        break missingId;
      }

      id = R.id.modifiers_list;
      RecyclerView modifiersList = ViewBindings.findChildViewById(rootView, id);
      if (modifiersList == null) {
        break missingId;
      }

      id = R.id.modifiers_read_only_container;
      LinearLayout modifiersReadOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (modifiersReadOnlyContainer == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_input;
      EditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.price_read_only_container;
      LinearLayout priceReadOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceReadOnlyContainer == null) {
        break missingId;
      }

      id = R.id.price_read_only_text;
      TextView priceReadOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (priceReadOnlyText == null) {
        break missingId;
      }

      id = R.id.quantity_container;
      LinearLayout quantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityContainer == null) {
        break missingId;
      }

      id = R.id.quantity_picker;
      NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.quantity_read_only_container;
      LinearLayout quantityReadOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityReadOnlyContainer == null) {
        break missingId;
      }

      id = R.id.quantity_read_only_text;
      TextView quantityReadOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (quantityReadOnlyText == null) {
        break missingId;
      }

      id = R.id.remove_from_ticket;
      View removeFromTicketIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (removeFromTicketIncludeRoot == null) {
        break missingId;
      }
      RemoveFromTicketBinding removeFromTicket = RemoveFromTicketBinding.bind(removeFromTicketIncludeRoot);

      id = R.id.saudi_taxes_container;
      LinearLayout saudiTaxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (saudiTaxesContainer == null) {
        break missingId;
      }

      id = R.id.selected_modifiers_text;
      TextView selectedModifiersText = ViewBindings.findChildViewById(rootView, id);
      if (selectedModifiersText == null) {
        break missingId;
      }

      id = R.id.selected_suggested_item_text;
      EditText selectedSuggestedItemText = ViewBindings.findChildViewById(rootView, id);
      if (selectedSuggestedItemText == null) {
        break missingId;
      }

      id = R.id.stock_warning_text;
      TextView stockWarningText = ViewBindings.findChildViewById(rootView, id);
      if (stockWarningText == null) {
        break missingId;
      }

      id = R.id.suggested_items_container;
      LinearLayout suggestedItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedItemsContainer == null) {
        break missingId;
      }

      id = R.id.suggested_items_list;
      RecyclerView suggestedItemsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestedItemsList == null) {
        break missingId;
      }

      id = R.id.suggested_items_read_only_container;
      LinearLayout suggestedItemsReadOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedItemsReadOnlyContainer == null) {
        break missingId;
      }

      id = R.id.taxes_container;
      LinearLayout taxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxesContainer == null) {
        break missingId;
      }

      id = R.id.taxes_list;
      RecyclerView taxesList = ViewBindings.findChildViewById(rootView, id);
      if (taxesList == null) {
        break missingId;
      }

      id = R.id.vat_tax_spinner;
      Spinner vatTaxSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vatTaxSpinner == null) {
        break missingId;
      }

      return new EditReceiptItemBinding((LinearLayout) rootView, buttonClose, buttonSave, commentContainer, commentInput, commentReadOnlyContainer, commentText, descriptionContainer, descriptionView, discountsList, discountsTitle, exciseTaxSpinner, itemSummaryText, modifiersList, modifiersReadOnlyContainer, priceContainer, priceInput, priceReadOnlyContainer, priceReadOnlyText, quantityContainer, quantityPicker, quantityReadOnlyContainer, quantityReadOnlyText, removeFromTicket, saudiTaxesContainer, selectedModifiersText, selectedSuggestedItemText, stockWarningText, suggestedItemsContainer, suggestedItemsList, suggestedItemsReadOnlyContainer, taxesContainer, taxesList, vatTaxSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
