/*
 * Turns the toolbar_layout tree into typed fields: an icon, a container, a title and the Toolbar
 * itself, all found under a LinearLayout root. bind needs all four and throws a
 * NullPointerException naming the first ID it cannot find. inflate creates the tree and passes its
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarBinding2 implements ViewBinding {
	private final LinearLayout root;
	public final AppCompatImageView iconImage;
	public final FrameLayout containerLayout;
	public final AppCompatTextView titleText;
	/**
	 * Found among the root's descendants by ID, so the Toolbar is a separate view from the
	 * LinearLayout root.
	 */
	public final Toolbar toolbar;

	private ToolbarBinding2(LinearLayout root, AppCompatImageView iconImage, FrameLayout containerLayout, AppCompatTextView titleText, Toolbar toolbar) {
		this.root = root;
		this.iconImage = iconImage;
		this.containerLayout = containerLayout;
		this.titleText = titleText;
		this.toolbar = toolbar;
	}

	public static ToolbarBinding2 bind(View view) {
		// The icon is looked up under back_button and cast to AppCompatImageView; a plain
		// ImageView there would throw ClassCastException.
		int id = ResourceIds.back_button;
		AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
		if (iconImage != null) {
			// id moves to each new lookup so the throw reports the view that was missing.
			id = ResourceIds.toolbar_container_layout;
			FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
			if (containerLayout != null) {
				id = ResourceIds.toolbar_title_text;
				AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
				if (titleText != null) {
					id = ResourceIds.toolbar;
					Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
					if (toolbar != null) {
						// Reached only when all four lookups return views; the root must be a
						// LinearLayout for the cast to succeed.
						return new ToolbarBinding2((LinearLayout) view, iconImage, containerLayout, titleText, toolbar);
					}
				}
			}
		}
		// For example, if the icon and container are found but the title is not, the message names
		// toolbar_title_text.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	public static ToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false gives the root the parent's layout params; parent
		// must be non-null when attachToParent is true.
		View root = inflater.inflate(LayoutIds2.toolbar_layout, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	/**
	 * Returns the LinearLayout passed to bind.
	 */
	@Override public LinearLayout getRoot() { return root; }
}
