/*
 * Binds an inflated form layout, rooted at a LinearLayout, to a holder that exposes its buttons,
 * text inputs, lists, radio controls, spinners and containers as typed public fields. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by resource id
 * inside a labeled block, requiring most of them while letting the header card, footer card, label
 * text and value text stay null. It calls the private constructor only once every required view is
 * found. When a required view is missing, control breaks out of the block with id still holding
 * the failed lookup, and a single throw turns that id into the error message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ColorAndShapeButtonsView;
import com.valsalia.presentantion.core.ValsaliaSpinner;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FormBinding3 implements ViewBinding {
    /**
     * Root of the form, kept private and returned by getRoot; it is the view passed to bind, cast
     * to LinearLayout.
     */
    private final LinearLayout rootLayout;

    public final Button cancelButton;

    public final Button confirmButton;

    public final Button saveButton;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final Button extraButton;

    public final ImageButton backButton;

    public final ImageButton deleteButton;

    /**
     * Optional: bind does not check this lookup, so the field is null when no view with the header
     * card id exists below the root.
     */
    public final CardView headerCard;

    /**
     * Optional like headerCard; null when the layout lacks the footer card id.
     */
    public final CardView footerCard;

    public final ColorAndShapeButtonsView colorShapeButtons;

    public final FrameLayout overlayFrame;

    public final FrameLayout progressFrame;

    public final LinearLayout contentLayout;

    public final LinearLayout bottomLayout;

    public final LinearLayout sectionLayout;

    public final LinearLayout filterLayout;

    public final NestedScrollView scrollContainer;

    public final RelativeLayout footerLayout;

    public final TextInputLayout nameInputLayout;

    public final TextInputLayout codeInputLayout;

    public final TextInputLayout priceInputLayout;

    public final TextInputLayout quantityInputLayout;

    public final TextInputLayout discountInputLayout;

    public final TextInputLayout weightInputLayout;

    public final TextInputLayout dateInputLayout;

    public final Toolbar toolbar;

    public final LinearProgressIndicator loadingIndicator;

    /**
     * The dividers are typed as plain View, so any view class carrying a divider id is accepted
     * without a cast failure.
     */
    public final View dividerFirst;

    public final View dividerSecond;

    public final View dividerThird;

    public final View dividerFourth;

    public final RadioGroup primaryGroup;

    public final RadioGroup modeGroup;

    public final RecyclerView itemsList;

    public final RecyclerView tagsList;

    public final RecyclerView variantsList;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView summaryText;

    public final TextView emptyText;

    public final TextView hintText;

    public final TextView footnoteText;

    /**
     * Optional: null when no view with the label text id exists below the root.
     */
    public final TextView labelText;

    /**
     * Optional, looked up without a check right after labelText, so it may be null.
     */
    public final TextView valueText;

    public final AppCompatEditText nameEdit;

    public final AppCompatEditText emailEdit;

    public final AppCompatEditText phoneEdit;

    public final AppCompatEditText addressEdit;

    public final AppCompatEditText cityEdit;

    public final AppCompatEditText zipEdit;

    public final AppCompatEditText notesEdit;

    public final RadioButton optionOneRadio;

    public final RadioButton optionTwoRadio;

    public final RadioButton optionThreeRadio;

    public final RadioButton optionFourRadio;

    public final ImageView iconImage;

    public final ImageView photoImage;

    public final SwitchCompat enabledSwitch;

    public final Spinner categorySpinner;

    public final ValsaliaSpinner unitSpinner;

    public final ValsaliaSpinner taxSpinner;

    /**
     * Only bind calls this, and the arguments must line up with the parameters by position. Many
     * parameters share a type, such as the six Buttons or the seven edit texts, so a swapped
     * argument still compiles and wires a field to the wrong view.
     */
    private FormBinding3(
        @NonNull LinearLayout rootView,
        @NonNull Button cancelButton,
        @NonNull Button confirmButton,
        @NonNull Button saveButton,
        @NonNull Button primaryButton,
        @NonNull Button secondaryButton,
        @NonNull Button extraButton,
        @NonNull ImageButton backButton,
        @NonNull ImageButton deleteButton,
        @Nullable CardView headerCard,
        @Nullable CardView footerCard,
        @NonNull ColorAndShapeButtonsView colorShapeButtons,
        @NonNull FrameLayout overlayFrame,
        @NonNull FrameLayout progressFrame,
        @NonNull LinearLayout contentLayout,
        @NonNull LinearLayout bottomLayout,
        @NonNull LinearLayout sectionLayout,
        @NonNull LinearLayout filterLayout,
        @NonNull NestedScrollView scrollContainer,
        @NonNull RelativeLayout footerLayout,
        @NonNull TextInputLayout nameInputLayout,
        @NonNull TextInputLayout codeInputLayout,
        @NonNull TextInputLayout priceInputLayout,
        @NonNull TextInputLayout quantityInputLayout,
        @NonNull TextInputLayout discountInputLayout,
        @NonNull TextInputLayout weightInputLayout,
        @NonNull TextInputLayout dateInputLayout,
        @NonNull Toolbar toolbar,
        @NonNull View dividerFirst,
        @NonNull View dividerSecond,
        @NonNull View dividerThird,
        @NonNull View dividerFourth,
        @NonNull RadioGroup primaryGroup,
        @NonNull RadioGroup modeGroup,
        @NonNull RecyclerView itemsList,
        @NonNull RecyclerView tagsList,
        @NonNull RecyclerView variantsList,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView summaryText,
        @NonNull TextView emptyText,
        @NonNull TextView hintText,
        @NonNull TextView footnoteText,
        @Nullable TextView labelText,
        @Nullable TextView valueText,
        @NonNull AppCompatEditText nameEdit,
        @NonNull AppCompatEditText emailEdit,
        @NonNull AppCompatEditText phoneEdit,
        @NonNull AppCompatEditText addressEdit,
        @NonNull AppCompatEditText cityEdit,
        @NonNull AppCompatEditText zipEdit,
        @NonNull AppCompatEditText notesEdit,
        @NonNull RadioButton optionOneRadio,
        @NonNull RadioButton optionTwoRadio,
        @NonNull RadioButton optionThreeRadio,
        @NonNull RadioButton optionFourRadio,
        @NonNull ImageView iconImage,
        @NonNull ImageView photoImage,
        @NonNull SwitchCompat enabledSwitch,
        @NonNull Spinner categorySpinner,
        @NonNull ValsaliaSpinner unitSpinner,
        @NonNull ValsaliaSpinner taxSpinner,
        @NonNull LinearProgressIndicator loadingIndicator
    ) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.saveButton = saveButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.extraButton = extraButton;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.headerCard = headerCard;
        this.footerCard = footerCard;
        this.colorShapeButtons = colorShapeButtons;
        this.overlayFrame = overlayFrame;
        this.progressFrame = progressFrame;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.sectionLayout = sectionLayout;
        this.filterLayout = filterLayout;
        this.scrollContainer = scrollContainer;
        this.footerLayout = footerLayout;
        this.nameInputLayout = nameInputLayout;
        this.codeInputLayout = codeInputLayout;
        this.priceInputLayout = priceInputLayout;
        this.quantityInputLayout = quantityInputLayout;
        this.discountInputLayout = discountInputLayout;
        this.weightInputLayout = weightInputLayout;
        this.dateInputLayout = dateInputLayout;
        this.toolbar = toolbar;
        this.loadingIndicator = loadingIndicator;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.primaryGroup = primaryGroup;
        this.modeGroup = modeGroup;
        this.itemsList = itemsList;
        this.tagsList = tagsList;
        this.variantsList = variantsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.footnoteText = footnoteText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.cityEdit = cityEdit;
        this.zipEdit = zipEdit;
        this.notesEdit = notesEdit;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
        this.optionFourRadio = optionFourRadio;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.enabledSwitch = enabledSwitch;
        this.categorySpinner = categorySpinner;
        this.unitSpinner = unitSpinner;
        this.taxSpinner = taxSpinner;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without
     * casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Creates the form's view tree from its layout resource and returns a binding over it. Throws
     * from bind if any required view is absent from the inflated tree.
     */
    @NonNull
    public static FormBinding3 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with the parent but without attaching lets the inflater derive the root's
        // layout params from parent; the view is added on the next line only when requested.
        View root = inflater.inflate(LayoutIds2.form, parent, false);
        // With attachToParent true the parent argument must be non-null, since addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so if bind throws for a missing view, the inflated view
        // has already been added to the parent.
        return bind(root);
    }

    /**
     * Looks up every child view the form needs under rootView, which may come from inflate or from
     * any other inflation of the same layout. Returns a fully populated binding or throws.
     */
    @NonNull
    public static FormBinding3 bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after it can read which id failed. Every
        // break follows an assignment to id, which lets the compiler treat id as definitely
        // assigned there.
        int id;
        // Each required view is looked up in turn; a missing one leaves with its id for the error.
        missingId: {
            // Example: if cancel_button is found but delete_button is not, id is set to
            // delete_button before the break at its null check, so the exception names
            // delete_button. When several views are missing, only the first in this lookup order
            // is reported.
            id = ResourceIds.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = ResourceIds.delete_button;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = ResourceIds.save_button;
            // The lookup order here differs from the field and constructor order; it only decides
            // which missing view is reported first.
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = ResourceIds.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // findChildViewById returns its result through an unchecked generic cast. A view
            // carrying this id but of a different class therefore fails with ClassCastException on
            // this assignment instead of taking the null path.
            id = ResourceIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIds.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = ResourceIds.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ResourceIds.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ResourceIds.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            // Optional view: there is no id update and no null check, so a missing header card
            // leaves headerCard null and does not stop the binding.
            CardView headerCard = ViewBindings.findChildViewById(rootView, ResourceIds.header_card);
            // After an optional lookup, id is set again before the next required one, so the error
            // message never names an optional view.
            id = ResourceIds.color_shape_buttons;
            // ColorAndShapeButtonsView is a custom view type; the view under this id must be that
            // class or a subclass for the assignment to succeed.
            ColorAndShapeButtonsView colorShapeButtons = ViewBindings.findChildViewById(rootView, id);
            if (colorShapeButtons == null) {
                break missingId;
            }
            id = ResourceIds.overlay_frame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }
            id = ResourceIds.name_input_layout;
            TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.code_input_layout;
            TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.footer_layout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ResourceIds.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            // Optional like headerCard; a null result passes straight to the constructor.
            CardView footerCard = ViewBindings.findChildViewById(rootView, ResourceIds.footer_card);
            id = ResourceIds.divider_first;
            View dividerFirst = ViewBindings.findChildViewById(rootView, id);
            if (dividerFirst == null) {
                break missingId;
            }
            id = ResourceIds.divider_second;
            View dividerSecond = ViewBindings.findChildViewById(rootView, id);
            if (dividerSecond == null) {
                break missingId;
            }
            id = ResourceIds.divider_third;
            View dividerThird = ViewBindings.findChildViewById(rootView, id);
            if (dividerThird == null) {
                break missingId;
            }
            id = ResourceIds.divider_fourth;
            View dividerFourth = ViewBindings.findChildViewById(rootView, id);
            if (dividerFourth == null) {
                break missingId;
            }
            id = ResourceIds.extra_button;
            Button extraButton = ViewBindings.findChildViewById(rootView, id);
            if (extraButton == null) {
                break missingId;
            }
            // Edit fields are looked up by their own ids, separately from the TextInputLayouts
            // above, so the binding does not tie an edit text to any input layout.
            id = ResourceIds.name_edit;
            AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }
            id = ResourceIds.email_edit;
            AppCompatEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }
            id = ResourceIds.phone_edit;
            AppCompatEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (phoneEdit == null) {
                break missingId;
            }
            id = ResourceIds.address_edit;
            AppCompatEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
            if (addressEdit == null) {
                break missingId;
            }
            id = ResourceIds.city_edit;
            AppCompatEditText cityEdit = ViewBindings.findChildViewById(rootView, id);
            if (cityEdit == null) {
                break missingId;
            }
            id = ResourceIds.zip_edit;
            AppCompatEditText zipEdit = ViewBindings.findChildViewById(rootView, id);
            if (zipEdit == null) {
                break missingId;
            }
            id = ResourceIds.notes_edit;
            AppCompatEditText notesEdit = ViewBindings.findChildViewById(rootView, id);
            if (notesEdit == null) {
                break missingId;
            }
            id = ResourceIds.scroll_container;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = ResourceIds.photo_image;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }
            id = ResourceIds.items_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }
            id = ResourceIds.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = ResourceIds.filter_layout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }
            // Radio buttons are bound by id independently of the RadioGroup lookups further down,
            // so the binding itself records no group membership.
            id = ResourceIds.option_one_radio;
            RadioButton optionOneRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionOneRadio == null) {
                break missingId;
            }
            id = ResourceIds.option_two_radio;
            RadioButton optionTwoRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionTwoRadio == null) {
                break missingId;
            }
            id = ResourceIds.option_three_radio;
            RadioButton optionThreeRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionThreeRadio == null) {
                break missingId;
            }
            id = ResourceIds.option_four_radio;
            RadioButton optionFourRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionFourRadio == null) {
                break missingId;
            }
            id = ResourceIds.progress_frame;
            FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
            if (progressFrame == null) {
                break missingId;
            }
            id = ResourceIds.section_layout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }
            id = ResourceIds.primary_group;
            RadioGroup primaryGroup = ViewBindings.findChildViewById(rootView, id);
            if (primaryGroup == null) {
                break missingId;
            }
            id = ResourceIds.mode_group;
            RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
            if (modeGroup == null) {
                break missingId;
            }
            id = ResourceIds.tags_list;
            RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }
            id = ResourceIds.variants_list;
            RecyclerView variantsList = ViewBindings.findChildViewById(rootView, id);
            if (variantsList == null) {
                break missingId;
            }
            // The field is the appcompat SwitchCompat, so a platform Switch under this id fails
            // the cast.
            id = ResourceIds.enabled_switch;
            SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enabledSwitch == null) {
                break missingId;
            }
            id = ResourceIds.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = ResourceIds.category_spinner;
            Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }
            // The field type is ValsaliaSpinner, so a plain Spinner under this id fails the cast;
            // categorySpinner is the only spinner field declared with the platform Spinner type.
            id = ResourceIds.unit_spinner;
            ValsaliaSpinner unitSpinner = ViewBindings.findChildViewById(rootView, id);
            if (unitSpinner == null) {
                break missingId;
            }
            id = ResourceIds.tax_spinner;
            ValsaliaSpinner taxSpinner = ViewBindings.findChildViewById(rootView, id);
            if (taxSpinner == null) {
                break missingId;
            }
            // Both text views are optional and looked up back to back without checks, so either
            // may be null in the result.
            TextView labelText = ViewBindings.findChildViewById(rootView, ResourceIds.label_text);
            TextView valueText = ViewBindings.findChildViewById(rootView, ResourceIds.value_text);
            id = ResourceIds.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = ResourceIds.price_input_layout;
            TextInputLayout priceInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.quantity_input_layout;
            TextInputLayout quantityInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (quantityInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.discount_input_layout;
            TextInputLayout discountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (discountInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.weight_input_layout;
            TextInputLayout weightInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (weightInputLayout == null) {
                break missingId;
            }
            id = ResourceIds.date_input_layout;
            TextInputLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateInputLayout == null) {
                break missingId;
            }
            // The field uses the appcompat Toolbar, so a platform android.widget.Toolbar under
            // this id fails the cast.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = ResourceIds.loading_indicator;
            // LinearProgressIndicator comes from the Material library; the id must point at that
            // class or a subclass.
            LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            // This is the last required lookup, so reaching the return below means every required
            // view was found.
            id = ResourceIds.footnote_text;
            TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }
            // This is the only normal exit from bind. The root is cast to LinearLayout here, so a
            // layout rooted in another view class throws ClassCastException only after all child
            // lookups succeed.
            return new FormBinding3(
                (LinearLayout) rootView, cancelButton, confirmButton, saveButton,
                primaryButton, secondaryButton, extraButton, backButton, deleteButton,
                headerCard, footerCard, colorShapeButtons,
                overlayFrame, progressFrame, contentLayout, bottomLayout, sectionLayout,
                filterLayout, scrollContainer, footerLayout,
                nameInputLayout, codeInputLayout, priceInputLayout, quantityInputLayout,
                discountInputLayout, weightInputLayout, dateInputLayout, toolbar,
                dividerFirst, dividerSecond, dividerThird, dividerFourth,
                primaryGroup, modeGroup, itemsList, tagsList, variantsList,
                titleText, subtitleText, summaryText, emptyText, hintText, footnoteText,
                labelText, valueText, nameEdit, emailEdit, phoneEdit, addressEdit,
                cityEdit, zipEdit, notesEdit, optionOneRadio, optionTwoRadio,
                optionThreeRadio, optionFourRadio, iconImage, photoImage, enabledSwitch,
                categorySpinner, unitSpinner, taxSpinner, loadingIndicator
            );
        }
        // Reached only through a break; getResourceName turns the failed id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is an unchecked NullPointerException, so callers of bind and inflate are not
        // forced to handle a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
