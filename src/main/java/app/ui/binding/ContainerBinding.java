/*
 * Holds typed references to a ConstraintLayout root and one required LinearLayout child. The only
 * way to build it is bind, which looks the child up by resource ID and throws at once if it is
 * absent. There is no inflate method, so the caller must inflate the layout and pass in the root
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ContainerBinding implements ViewBinding {
	public final LinearLayout content;

	@NonNull
	private final ConstraintLayout rootView;

	private ContainerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content) {
		this.rootView = rootView;
		this.content = content;
	}

	@NonNull
	public static ContainerBinding bind(@NonNull View rootView) {
		// findChildViewById searches the root's children and their descendants, not the root
		// itself. If the lookup returns null, the message names the resource behind this ID.
		final int id = ResourceIds.m6;
		final LinearLayout content = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
		if (content == null) {
			final String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		// The root is cast to ConstraintLayout, so passing any other root type throws
		// ClassCastException even when the child was found.
		return new ContainerBinding((ConstraintLayout)rootView, content);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
