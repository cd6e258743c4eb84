/*
 * Turns the search_list layout into typed fields for a custom search view, a RecyclerView, two
 * texts and three controls. bind looks up the three controls first and then the search widgets,
 * and throws a NullPointerException naming the first ID not found. inflate creates the tree and
 * passes its root to bind. All seven child views are required.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.ValsaliaSearchView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SearchListBinding4 implements ViewBinding {
    private final LinearLayout root;
    public final ValsaliaSearchView searchView;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final TextView countText;

    /**
     * These three controls are declared apart from the search fields but are the first views bind
     * checks.
     */
    public final ImageView iconImage;
    public final Button actionButton;
    public final ImageView closeImage;

    /**
     * The parameter order differs from the lookup order in bind, where the three controls come
     * first; both iconImage and closeImage are ImageViews, so swapping them still compiles.
     */
    private SearchListBinding4(LinearLayout root, ValsaliaSearchView searchView, RecyclerView itemList, TextView emptyText, TextView countText, ImageView iconImage, Button actionButton, ImageView closeImage) {
        this.root = root;
        this.searchView = searchView;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.countText = countText;

        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.closeImage = closeImage;
    }

    public static SearchListBinding4 bind(View view) {
        // Set before each lookup so the final throw names the view that was missing.
        int id;

        // The icon is fetched under back_button, the ID FormBinding4 reads as an ImageButton and
        // ToolbarBinding2 reads as an AppCompatImageView.
        id = ResourceIds.back_button;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            // action_button is also FormBinding4's deleteButton.
            id = ResourceIds.action_button;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = ResourceIds.close_image;
                ImageView closeImage = ViewBindings.findChildViewById(view, id);
                if (closeImage != null) {

                    id = ResourceIds.search_view;
                    // Cast to the custom search view; a view of another class here throws
                    // ClassCastException rather than reaching the throw below.
                    ValsaliaSearchView searchView = (ValsaliaSearchView) ViewBindings.findChildViewById(view, id);
                    if (searchView != null) {
                        id = ResourceIds.search_list;
                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (itemList != null) {
                            id = ResourceIds.search_empty_text;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (emptyText != null) {
                                id = ResourceIds.search_count_text;
                                TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (countText != null) {
                                    // Arguments are given in constructor order, so searchView
                                    // comes first even though it was found fourth.
                                    return new SearchListBinding4((LinearLayout) view, searchView, itemList, emptyText, countText, iconImage, actionButton, closeImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches this point; a missing count text, for example, leaves id at
        // search_count_text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SearchListBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params.
        View root = inflater.inflate(LayoutIds2.search_list, parent, false);
        if (attachToParent) {
            // parent must be non-null in this branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to bind.
        return root;
    }
}
