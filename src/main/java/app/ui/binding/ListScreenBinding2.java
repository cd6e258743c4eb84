/*
 * Binds the list screen: a LinearLayout root with a back button, an icon, an action button, a
 * RecyclerView and a text view named emptyText. inflate builds the tree from listScreen and passes
 * it to bind. bind requires all five children and otherwise throws, naming the first one that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ListScreenBinding2 implements ViewBinding {
    private final LinearLayout  root;
    public final ImageButton backButton;
    public final ImageView                icon;
    public final Button actionButton;
    public final RecyclerView                list;
    public final TextView emptyText;

    private ListScreenBinding2(LinearLayout root, ImageButton backButton, ImageView icon, Button actionButton, RecyclerView list, TextView emptyText) {
        this.root = root;
        this.backButton = backButton;
        this.icon = icon;
        this.actionButton = actionButton;
        this.list = list;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static  ListScreenBinding2 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated with attachToRoot false, then added to parent by hand, so parent must be
        // non-null whenever attachToParent is true.
        View view = inflater.inflate(LayoutIds2.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ListScreenBinding2.bind(view);
    }

    public static  ListScreenBinding2 bind(View view) {
        // id tracks the lookup in progress so the exception at the end can name it.
        int id = ResourceIds.firstId;
        ImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = ResourceIds.listIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.listActionButton;
                Button actionButton = ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = ResourceIds.listList;
                    RecyclerView list = ViewBindings.findChildViewById(view, id);
                    if (list != null) {
                        id = ResourceIds.listEmptyText;
                        TextView emptyText = ViewBindings.findChildViewById(view, id);
                        if (emptyText != null) {
                            // The root cast requires the layout's top element to be a
                            // LinearLayout, or it throws ClassCastException.
                            return new ListScreenBinding2(
                                (LinearLayout) view,
                                backButton,
                                icon,
                                actionButton,
                                list,
                                emptyText
                            );
                        }
                    }
                }
            }
        }
        // concat builds the same message the sibling bindings build with +; for example, a missing
        // RecyclerView reports the resource name of listList.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
