/*
 * Binds a LinearLayout that holds an icon, a RecyclerView and a caption text, all three required.
 * inflate creates the view from a layout resource and then calls bind. bind casts the root to
 * LinearLayout and throws naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ListBinding implements ViewBinding {
	@NonNull
	public final TextView captionText;

	public final ImageView iconView;

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RecyclerView recyclerView;

	private ListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
			@NonNull RecyclerView recyclerView, @NonNull TextView captionText) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.recyclerView = recyclerView;
		this.captionText = captionText;
	}

	@NonNull
	public static ListBinding bind(@NonNull View rootView) {
		// Lookups run in the order icon, list, caption, and id is reassigned before each one. For
		// example, if the icon resolves but the RecyclerView does not, the message names ng.
		int id = ResourceIds.L0;
		final ImageView iconView = (ImageView)ViewBindings.findChildViewById(rootView, id);
		if (iconView != null) {
			id = ResourceIds.ng;
			final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
			if (recyclerView != null) {
				id = ResourceIds.bn;
				final TextView captionText = (TextView)ViewBindings.findChildViewById(rootView, id);
				if (captionText != null) {
					// The cast requires the root to be a LinearLayout; any other type throws
					// ClassCastException.
					return new ListBinding((LinearLayout)rootView, iconView, recyclerView, captionText);
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated unattached, then added to parent only when asked. parent must be
		// non-null in that case.
		View root = inflater.inflate(LayoutIds2.g4, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}
}
