/*
 * Binds a list screen laid out in a LinearLayout: an icon, a title, a RecyclerView and an included
 * layout, all required. bind checks them in order. For the included layout it binds the root
 * through LoadingBinding4.bind, so that layout's views are reached through includedBinding rather
 * than as fields here. Any missing required view makes bind throw with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RecyclerListBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * This field is unannotated, but bind only builds the binding when the RecyclerView is found,
     * so it is never null here.
     */
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingBinding4 includedBinding;
    private RecyclerListBinding3(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
                                    @NonNull AppCompatTextView titleText,
                                    RecyclerView recyclerView,
                                    @NonNull LoadingBinding4 includedBinding) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        // icon_view_1 is the first required lookup, so it is reported whenever it is missing,
        // regardless of the others.
        int id = ResourceIds.icon_view_1;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ResourceIds.recycler_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ResourceIds.included_layout;
                    // The included layout is looked up as a plain View, since only its root is
                    // known here; its typed children come from the nested binding.
                    View includedView = ViewBindings.findChildViewById(rootView, id);
                    if (includedView != null) {
                        // The nested bind is called only once the icon, title and list have all
                        // been found.
                        LoadingBinding4 includedBinding = LoadingBinding4.bind(includedView);
                        return new RecyclerListBinding3((LinearLayout) rootView, iconView,
                                                           titleText, recyclerView, includedBinding);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
