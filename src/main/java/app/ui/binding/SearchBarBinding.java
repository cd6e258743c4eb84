/*
 * Binds a search bar of two image buttons and a text field. Unlike most inflate methods here,
 * inflate attaches the layout straight into parent and then binds parent itself. The binding's
 * root is therefore the caller's container, not a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * {@link LayoutIds#searchBar} - блок с двумя кнопками и полем ввода.
 */
public final class SearchBarBinding implements ViewBinding {
    private final View rootView;
    public final ImageButton firstImageButton, secondImageButton;
    public final AppCompatEditText searchEditText;
    private SearchBarBinding(View root, ImageButton first, ImageButton second, AppCompatEditText ed) {
        rootView = root;
        firstImageButton = first;
        secondImageButton = second;
        searchEditText = ed;
    }
    @Override public View getRoot() { return rootView; }
    /**
     * The root is not cast, so any View works; lookups cover its descendants only. A missing child
     * throws a NullPointerException naming the first absent ID, checked in the order first button,
     * second button, text field.
     */
    public static SearchBarBinding bind(View rootView) {
        ImageButton first = ViewBindings.findChildViewById(rootView, ResourceIds.firstImageButton);
        if (first == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.firstImageButton)));
        }
        ImageButton second = ViewBindings.findChildViewById(rootView, ResourceIds.secondImageButton);
        if (second == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.secondImageButton)));
        }
        AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, ResourceIds.searchEditText);
        if (searchEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.searchEditText)));
        }
        return new SearchBarBinding(rootView, first, second, searchEditText);
    }
    /**
     * parent is required because the layout is added into it and parent becomes the root. A null
     * parent throws a NullPointerException with message parent before anything is inflated.
     */
    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null root attaches the inflated views to parent. The
        // returned view is not used, because bind searches parent.
        inflater.inflate(LayoutIds.searchBar, parent);
        // The lookup walks parent's children in order and returns the first match. If parent
        // already holds views with these IDs, those earlier views are bound rather than the newly
        // inflated ones.
        return bind(parent);
    }
}
