/*
 * Binds a search screen in a LinearLayout. It has a search view, a RecyclerView of items, five
 * required numbered icons, a manage button, a check box, a title and a header text. It also has an
 * optional radio group with four radio buttons and an optional extra icon. bind mixes unchecked
 * lookups for the optional views with a nested chain of checked lookups for the required ones. It
 * builds the binding only when every required view is found; otherwise it throws a
 * NullPointerException naming the first missing required id. inflate creates the layout and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.ValsaliaSearchView;

public final class SearchListBinding7 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The four radio buttons and the radio group below are null when the layout lacks them, so
     * callers must check before use.
     */
    @Nullable
    public final RadioButton option1RadioButton;
    @Nullable
    public final RadioButton option2RadioButton;
    @Nullable
    public final RadioButton option3RadioButton;
    @Nullable
    public final RadioButton option4RadioButton;
    @NonNull
    public final ImageView iconView1;
    /**
     * This field is unannotated, yet bind treats manage_button as required, so it is non-null in
     * any built binding.
     */
    public final Button manageActionButton;
    @NonNull
    public final ImageView iconView2;
    @NonNull
    public final ImageView iconView3;
    @NonNull
    public final ImageView iconView4;
    @NonNull
    public final ImageView iconView5;
    @NonNull
    public final CheckBox showMeAgainCheckBox;
    @NonNull
    public final ValsaliaSearchView searchView;
    @Nullable
    public final RadioGroup optionsRadioGroup;
    @NonNull
    public final RecyclerView itemsRecyclerView;
    /**
     * Unlike iconView1 through iconView5, this icon is optional and may be null.
     */
    @Nullable
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    private SearchListBinding7(@NonNull LinearLayout rootView,
                           @Nullable RadioButton option1RadioButton,
                           @Nullable RadioButton option2RadioButton,
                           @Nullable RadioButton option3RadioButton,
                           @Nullable RadioButton option4RadioButton,
                           @NonNull ImageView iconView1, @NonNull Button manageActionButton,
                           @NonNull ImageView iconView2, @NonNull ImageView iconView3,
                           @NonNull ImageView iconView4, @NonNull ImageView iconView5,
                           @NonNull CheckBox showMeAgainCheckBox, @NonNull ValsaliaSearchView searchView,
                           @Nullable RadioGroup optionsRadioGroup,
                           @NonNull RecyclerView itemsRecyclerView, @Nullable ImageView iconView,
                           @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.option1RadioButton = option1RadioButton;
        this.option2RadioButton = option2RadioButton;
        this.option3RadioButton = option3RadioButton;
        this.option4RadioButton = option4RadioButton;
        this.iconView1 = iconView1;
        this.manageActionButton = manageActionButton;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.iconView4 = iconView4;
        this.iconView5 = iconView5;
        this.showMeAgainCheckBox = showMeAgainCheckBox;
        this.searchView = searchView;
        this.optionsRadioGroup = optionsRadioGroup;
        this.itemsRecyclerView = itemsRecyclerView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must
     * then be non-null.
     */
    public static SearchListBinding7 inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Eleven required checks run in this order: icon_view_1, manage_button, icon_view_2 to
     * icon_view_5, show_again_check_box, search_view, items_recycler_view, title_text,
     * header_text. The first null stops the chain and leaves its id in id for the message. For
     * example, with all icons and the button present but no check box, id ends as
     * show_again_check_box and the search view is never looked up.
     */
    public static SearchListBinding7 bind(@NonNull View rootView) {
        // Radio buttons, radio group and icon are optional in some layout variants.
        RadioButton option1RadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.option_1_radio);
        RadioButton option2RadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.option_2_radio);
        RadioButton option3RadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.option_3_radio);
        RadioButton option4RadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.option_4_radio);
        // From here on, id is set before every required lookup and never before an optional one,
        // so an absent optional view is never reported.
        int id = ResourceIds.icon_view_1;
        ImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
        if (iconView1 != null) {
            id = ResourceIds.manage_button;
            Button manageActionButton = ViewBindings.findChildViewById(rootView, id);
            if (manageActionButton != null) {
                id = ResourceIds.icon_view_2;
                ImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
                if (iconView2 != null) {
                    id = ResourceIds.icon_view_3;
                    ImageView iconView3 = ViewBindings.findChildViewById(rootView, id);
                    if (iconView3 != null) {
                        id = ResourceIds.icon_view_4;
                        ImageView iconView4 = ViewBindings.findChildViewById(rootView, id);
                        if (iconView4 != null) {
                            id = ResourceIds.icon_view_5;
                            ImageView iconView5 = ViewBindings.findChildViewById(rootView, id);
                            if (iconView5 != null) {
                                id = ResourceIds.show_again_check_box;
                                CheckBox showMeAgainCheckBox = ViewBindings.findChildViewById(rootView, id);
                                if (showMeAgainCheckBox != null) {
                                    id = ResourceIds.search_view;
                                    ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
                                    if (searchView != null) {
                                        // This lookup is made between required checks but never
                                        // tested, and its position does not affect which id is
                                        // reported.
                                        RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView,
                                                ResourceIds.options_radio_group);
                                        id = ResourceIds.items_recycler_view;
                                        RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (itemsRecyclerView != null) {
                                            // The optional icon uses the icon_view id, which is
                                            // distinct from the numbered icon_view_1 to
                                            // icon_view_5 ids checked above.
                                            ImageView iconView = ViewBindings.findChildViewById(rootView,
                                                    ResourceIds.icon_view);
                                            id = ResourceIds.title_text;
                                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                // descriptionText comes from the header_text id,
                                                // while titleText above comes from title_text.
                                                id = ResourceIds.header_text;
                                                TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                if (descriptionText != null) {
                                                    // All optional views are passed through as found,
                                                    // possibly null, and the root is cast to
                                                    // LinearLayout only at this point.
                                                    return new SearchListBinding7((LinearLayout) rootView, option1RadioButton,
                                                            option2RadioButton, option3RadioButton, option4RadioButton, iconView1, manageActionButton, iconView2,
                                                            iconView3, iconView4, iconView5, showMeAgainCheckBox, searchView, optionsRadioGroup, itemsRecyclerView,
                                                            iconView, titleText, descriptionText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any failed check; getResourceName turns the stored id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
