package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.valsalia.presentantion.core.ColorAndShapeButtonsView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.TextView;
import com.valsalia.presentantion.core.ValsaliaSpinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import java.lang.NullPointerException;
import java.lang.String;

/** View binding for the trade_items_product layout. */
public final class TransactionReporter implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final View viewChanges;

  @NonNull
  public final LinearLayout layoutSectionPrimary;

  @NonNull
  public final LinearLayout layoutSectionAlternative;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final EditText editName;

  @NonNull
  public final Button buttonNameReset;

  @NonNull
  public final Button buttonAutoName;

  @NonNull
  public final TextView textRefresh;

  @NonNull
  public final ValsaliaSpinner spinnerCategory;

  @NonNull
  public final RadioGroup radioGroupSoldBy;

  @NonNull
  public final EditText editSellingPrice;

  @NonNull
  public final LinearLayout layoutExtraField;

  @NonNull
  public final EditText editPrice;

  @NonNull
  public final View viewPriceDivider;

  @NonNull
  public final View viewPriceExtra;

  @NonNull
  public final LinearLayout layoutSecondary;

  @NonNull
  public final TextInputLayout inputLayoutCost;

  @NonNull
  public final EditText editCost;

  @NonNull
  public final EditText editAverageCost;

  @NonNull
  public final TextView textHintCostInventory;

  @NonNull
  public final TextView textHintCostOfComponents;

  @NonNull
  public final TextView textHintCostProduced;

  @NonNull
  public final LinearLayout layoutOptionalRow1;

  @NonNull
  public final LinearLayout layoutOptionalRow2;

  @NonNull
  public final TextInputLayout inputLayoutSku;

  @NonNull
  public final EditText editSku;

  @NonNull
  public final TextView textSkuHint;

  @NonNull
  public final LinearLayout layoutBarcode;

  @NonNull
  public final TextInputLayout inputLayoutBarcode;

  @NonNull
  public final EditText editBarcode;

  @NonNull
  public final ImageButton buttonScanBarcode;

  @NonNull
  public final TextView textInventoryLabel;

  @NonNull
  public final SwitchCompat switchTrackStock;

  @NonNull
  public final LinearLayout layoutVariants;

  @NonNull
  public final RecyclerView recyclerVariants;

  @NonNull
  public final Button buttonViewMoreVariants;

  @NonNull
  public final Button buttonAddVariant;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout layoutModifiers;

  @NonNull
  public final RecyclerView recyclerModifiers;

  @NonNull
  public final RecyclerView recyclerTaxes;

  @NonNull
  public final LinearLayout layoutSaudiTaxes;

  @NonNull
  public final ValsaliaSpinner spinnerVat;

  @NonNull
  public final ValsaliaSpinner spinnerExcise;

  @NonNull
  public final RadioGroup radioGroupRepresentation;

  @NonNull
  public final RadioButton radioColorAndShape;

  @NonNull
  public final RadioButton radioImage;

  @NonNull
  public final LinearLayout layoutColorAndShape;

  @NonNull
  public final ColorAndShapeButtonsView colorAndShapeButtons;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final Button buttonAddImage;

  @NonNull
  public final ImageButton buttonClearImage;

  private TransactionReporter(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull ImageButton buttonBack, @NonNull Button buttonSave, @NonNull View viewChanges, @NonNull LinearLayout layoutSectionPrimary, @NonNull LinearLayout layoutSectionAlternative, @NonNull TextInputLayout inputLayoutName, @NonNull EditText editName, @NonNull Button buttonNameReset, @NonNull Button buttonAutoName, @NonNull TextView textRefresh, @NonNull ValsaliaSpinner spinnerCategory, @NonNull RadioGroup radioGroupSoldBy, @NonNull EditText editSellingPrice, @NonNull LinearLayout layoutExtraField, @NonNull EditText editPrice, @NonNull View viewPriceDivider, @NonNull View viewPriceExtra, @NonNull LinearLayout layoutSecondary, @NonNull TextInputLayout inputLayoutCost, @NonNull EditText editCost, @NonNull EditText editAverageCost, @NonNull TextView textHintCostInventory, @NonNull TextView textHintCostOfComponents, @NonNull TextView textHintCostProduced, @NonNull LinearLayout layoutOptionalRow1, @NonNull LinearLayout layoutOptionalRow2, @NonNull TextInputLayout inputLayoutSku, @NonNull EditText editSku, @NonNull TextView textSkuHint, @NonNull LinearLayout layoutBarcode, @NonNull TextInputLayout inputLayoutBarcode, @NonNull EditText editBarcode, @NonNull ImageButton buttonScanBarcode, @NonNull TextView textInventoryLabel, @NonNull SwitchCompat switchTrackStock, @NonNull LinearLayout layoutVariants, @NonNull RecyclerView recyclerVariants, @NonNull Button buttonViewMoreVariants, @NonNull Button buttonAddVariant, @NonNull View dividerBottom, @NonNull LinearLayout layoutModifiers, @NonNull RecyclerView recyclerModifiers, @NonNull RecyclerView recyclerTaxes, @NonNull LinearLayout layoutSaudiTaxes, @NonNull ValsaliaSpinner spinnerVat, @NonNull ValsaliaSpinner spinnerExcise, @NonNull RadioGroup radioGroupRepresentation, @NonNull RadioButton radioColorAndShape, @NonNull RadioButton radioImage, @NonNull LinearLayout layoutColorAndShape, @NonNull ColorAndShapeButtonsView colorAndShapeButtons, @NonNull LinearLayout layoutImage, @NonNull ImageView imageItem, @NonNull Button buttonAddImage, @NonNull ImageButton buttonClearImage) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.viewChanges = viewChanges;
    this.layoutSectionPrimary = layoutSectionPrimary;
    this.layoutSectionAlternative = layoutSectionAlternative;
    this.inputLayoutName = inputLayoutName;
    this.editName = editName;
    this.buttonNameReset = buttonNameReset;
    this.buttonAutoName = buttonAutoName;
    this.textRefresh = textRefresh;
    this.spinnerCategory = spinnerCategory;
    this.radioGroupSoldBy = radioGroupSoldBy;
    this.editSellingPrice = editSellingPrice;
    this.layoutExtraField = layoutExtraField;
    this.editPrice = editPrice;
    this.viewPriceDivider = viewPriceDivider;
    this.viewPriceExtra = viewPriceExtra;
    this.layoutSecondary = layoutSecondary;
    this.inputLayoutCost = inputLayoutCost;
    this.editCost = editCost;
    this.editAverageCost = editAverageCost;
    this.textHintCostInventory = textHintCostInventory;
    this.textHintCostOfComponents = textHintCostOfComponents;
    this.textHintCostProduced = textHintCostProduced;
    this.layoutOptionalRow1 = layoutOptionalRow1;
    this.layoutOptionalRow2 = layoutOptionalRow2;
    this.inputLayoutSku = inputLayoutSku;
    this.editSku = editSku;
    this.textSkuHint = textSkuHint;
    this.layoutBarcode = layoutBarcode;
    this.inputLayoutBarcode = inputLayoutBarcode;
    this.editBarcode = editBarcode;
    this.buttonScanBarcode = buttonScanBarcode;
    this.textInventoryLabel = textInventoryLabel;
    this.switchTrackStock = switchTrackStock;
    this.layoutVariants = layoutVariants;
    this.recyclerVariants = recyclerVariants;
    this.buttonViewMoreVariants = buttonViewMoreVariants;
    this.buttonAddVariant = buttonAddVariant;
    this.dividerBottom = dividerBottom;
    this.layoutModifiers = layoutModifiers;
    this.recyclerModifiers = recyclerModifiers;
    this.recyclerTaxes = recyclerTaxes;
    this.layoutSaudiTaxes = layoutSaudiTaxes;
    this.spinnerVat = spinnerVat;
    this.spinnerExcise = spinnerExcise;
    this.radioGroupRepresentation = radioGroupRepresentation;
    this.radioColorAndShape = radioColorAndShape;
    this.radioImage = radioImage;
    this.layoutColorAndShape = layoutColorAndShape;
    this.colorAndShapeButtons = colorAndShapeButtons;
    this.layoutImage = layoutImage;
    this.imageItem = imageItem;
    this.buttonAddImage = buttonAddImage;
    this.buttonClearImage = buttonClearImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionReporter inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionReporter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionReporter bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.view_changes;
      View viewChanges = ViewBindings.findChildViewById(rootView, id);
      if (viewChanges == null) {
        break missingId;
      }

      id = R.id.layout_section_primary;
      LinearLayout layoutSectionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionPrimary == null) {
        break missingId;
      }

      id = R.id.layout_section_alternative;
      LinearLayout layoutSectionAlternative = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionAlternative == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.button_name_reset;
      Button buttonNameReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonNameReset == null) {
        break missingId;
      }

      id = R.id.button_auto_name;
      Button buttonAutoName = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoName == null) {
        break missingId;
      }

      id = R.id.text_refresh;
      TextView textRefresh = ViewBindings.findChildViewById(rootView, id);
      if (textRefresh == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      ValsaliaSpinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.radio_group_sold_by;
      RadioGroup radioGroupSoldBy = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSoldBy == null) {
        break missingId;
      }

      id = R.id.edit_selling_price;
      EditText editSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (editSellingPrice == null) {
        break missingId;
      }

      id = R.id.layout_extra_field;
      LinearLayout layoutExtraField = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtraField == null) {
        break missingId;
      }

      id = R.id.edit_price;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.view_price_divider;
      View viewPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceDivider == null) {
        break missingId;
      }

      id = R.id.view_price_extra;
      View viewPriceExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceExtra == null) {
        break missingId;
      }

      id = R.id.layout_secondary;
      LinearLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondary == null) {
        break missingId;
      }

      id = R.id.input_layout_cost;
      TextInputLayout inputLayoutCost = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCost == null) {
        break missingId;
      }

      id = R.id.edit_cost;
      EditText editCost = ViewBindings.findChildViewById(rootView, id);
      if (editCost == null) {
        break missingId;
      }

      id = R.id.edit_average_cost;
      EditText editAverageCost = ViewBindings.findChildViewById(rootView, id);
      if (editAverageCost == null) {
        break missingId;
      }

      id = R.id.text_hint_cost_inventory;
      TextView textHintCostInventory = ViewBindings.findChildViewById(rootView, id);
      if (textHintCostInventory == null) {
        break missingId;
      }

      id = R.id.text_hint_cost_of_components;
      TextView textHintCostOfComponents = ViewBindings.findChildViewById(rootView, id);
      if (textHintCostOfComponents == null) {
        break missingId;
      }

      id = R.id.text_hint_cost_produced;
      TextView textHintCostProduced = ViewBindings.findChildViewById(rootView, id);
      if (textHintCostProduced == null) {
        break missingId;
      }

      id = R.id.layout_optional_row1;
      LinearLayout layoutOptionalRow1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionalRow1 == null) {
        break missingId;
      }

      id = R.id.layout_optional_row2;
      LinearLayout layoutOptionalRow2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionalRow2 == null) {
        break missingId;
      }

      id = R.id.input_layout_sku;
      TextInputLayout inputLayoutSku = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSku == null) {
        break missingId;
      }

      id = R.id.edit_sku;
      EditText editSku = ViewBindings.findChildViewById(rootView, id);
      if (editSku == null) {
        break missingId;
      }

      id = R.id.text_sku_hint;
      TextView textSkuHint = ViewBindings.findChildViewById(rootView, id);
      if (textSkuHint == null) {
        break missingId;
      }

      id = R.id.layout_barcode;
      LinearLayout layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.input_layout_barcode;
      TextInputLayout inputLayoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBarcode == null) {
        break missingId;
      }

      id = R.id.edit_barcode;
      EditText editBarcode = ViewBindings.findChildViewById(rootView, id);
      if (editBarcode == null) {
        break missingId;
      }

      id = R.id.button_scan_barcode;
      ImageButton buttonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanBarcode == null) {
        break missingId;
      }

      id = R.id.text_inventory_label;
      TextView textInventoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textInventoryLabel == null) {
        break missingId;
      }

      id = R.id.switch_track_stock;
      SwitchCompat switchTrackStock = ViewBindings.findChildViewById(rootView, id);
      if (switchTrackStock == null) {
        break missingId;
      }

      id = R.id.layout_variants;
      LinearLayout layoutVariants = ViewBindings.findChildViewById(rootView, id);
      if (layoutVariants == null) {
        break missingId;
      }

      id = R.id.recycler_variants;
      RecyclerView recyclerVariants = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVariants == null) {
        break missingId;
      }

      id = R.id.button_view_more_variants;
      Button buttonViewMoreVariants = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMoreVariants == null) {
        break missingId;
      }

      id = R.id.button_add_variant;
      Button buttonAddVariant = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddVariant == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.layout_modifiers;
      LinearLayout layoutModifiers = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifiers == null) {
        break missingId;
      }

      id = R.id.recycler_modifiers;
      RecyclerView recyclerModifiers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModifiers == null) {
        break missingId;
      }

      id = R.id.recycler_taxes;
      RecyclerView recyclerTaxes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTaxes == null) {
        break missingId;
      }

      id = R.id.layout_saudi_taxes;
      LinearLayout layoutSaudiTaxes = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaudiTaxes == null) {
        break missingId;
      }

      id = R.id.spinner_vat;
      ValsaliaSpinner spinnerVat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVat == null) {
        break missingId;
      }

      id = R.id.spinner_excise;
      ValsaliaSpinner spinnerExcise = ViewBindings.findChildViewById(rootView, id);
      if (spinnerExcise == null) {
        break missingId;
      }

      id = R.id.radio_group_representation;
      RadioGroup radioGroupRepresentation = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRepresentation == null) {
        break missingId;
      }

      id = R.id.radioColorAndShape;
      RadioButton radioColorAndShape = ViewBindings.findChildViewById(rootView, id);
      if (radioColorAndShape == null) {
        break missingId;
      }

      id = R.id.radioImage;
      RadioButton radioImage = ViewBindings.findChildViewById(rootView, id);
      if (radioImage == null) {
        break missingId;
      }

      id = R.id.layout_color_and_shape;
      LinearLayout layoutColorAndShape = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorAndShape == null) {
        break missingId;
      }

      id = R.id.color_and_shape_buttons;
      ColorAndShapeButtonsView colorAndShapeButtons = ViewBindings.findChildViewById(rootView, id);
      if (colorAndShapeButtons == null) {
        break missingId;
      }

      id = R.id.layout_image;
      LinearLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.image_item;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.button_add_image;
      Button buttonAddImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddImage == null) {
        break missingId;
      }

      id = R.id.button_clear_image;
      ImageButton buttonClearImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearImage == null) {
        break missingId;
      }

      return new TransactionReporter((LinearLayout) rootView, textTitle, buttonBack, buttonSave, viewChanges, layoutSectionPrimary, layoutSectionAlternative, inputLayoutName, editName, buttonNameReset, buttonAutoName, textRefresh, spinnerCategory, radioGroupSoldBy, editSellingPrice, layoutExtraField, editPrice, viewPriceDivider, viewPriceExtra, layoutSecondary, inputLayoutCost, editCost, editAverageCost, textHintCostInventory, textHintCostOfComponents, textHintCostProduced, layoutOptionalRow1, layoutOptionalRow2, inputLayoutSku, editSku, textSkuHint, layoutBarcode, inputLayoutBarcode, editBarcode, buttonScanBarcode, textInventoryLabel, switchTrackStock, layoutVariants, recyclerVariants, buttonViewMoreVariants, buttonAddVariant, dividerBottom, layoutModifiers, recyclerModifiers, recyclerTaxes, layoutSaudiTaxes, spinnerVat, spinnerExcise, radioGroupRepresentation, radioColorAndShape, radioImage, layoutColorAndShape, colorAndShapeButtons, layoutImage, imageItem, buttonAddImage, buttonClearImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
