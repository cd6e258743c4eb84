/*
 * Binds a ScrollView root that holds a ValsaliaUrlTextView, an image and a body text, all
 * required. Only bind is provided, so the caller inflates the layout and passes the root in. bind
 * checks the children in order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.ResourceIds;

public final class ScrollUrlBinding implements ViewBinding {
	public final TextView bodyText;

	public final AppCompatImageView iconView;

	public final ValsaliaUrlTextView urlText;

	@NonNull
	private final ScrollView rootView;

	private ScrollUrlBinding(@NonNull ScrollView rootView, @NonNull ValsaliaUrlTextView urlText,
			@NonNull AppCompatImageView iconView, @NonNull TextView bodyText) {
		this.rootView = rootView;
		this.urlText = urlText;
		this.iconView = iconView;
		this.bodyText = bodyText;
	}

	@NonNull
	public static ScrollUrlBinding bind(@NonNull View rootView) {
		// IDs q6, r6 and s6 are checked in that order, and id is reassigned before each lookup.
		// For example, a missing image leaves id at r6 when the exception message is built.
		int id = ResourceIds.q6;
		// The cast assumes the view under q6 is a ValsaliaUrlTextView; any other view type there
		// throws ClassCastException.
		final ValsaliaUrlTextView urlText = (ValsaliaUrlTextView)ViewBindings.findChildViewById(rootView, id);
		if (urlText != null) {
			id = ResourceIds.r6;
			final AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
			if (iconView != null) {
				id = ResourceIds.s6;
				final TextView bodyText = (TextView)ViewBindings.findChildViewById(rootView, id);
				if (bodyText != null) {
					// The root must be a ScrollView, or this cast throws.
					return new ScrollUrlBinding((ScrollView)rootView, urlText, iconView, bodyText);
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}
}
