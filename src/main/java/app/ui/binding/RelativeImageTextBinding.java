/*
 * Binds a RelativeLayout item with a leading icon, title and subtitle texts, a badge image and an
 * arrow image. inflate builds the view from a layout resource first and then calls bind. bind
 * resolves the five children in order, all required, and reports the first missing one by resource
 * name. getRoot exposes the RelativeLayout that bind cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RelativeImageTextBinding implements ViewBinding {
	public final AppCompatImageView icon;

	public final ImageView badgeIcon;

	public final ImageView arrowIcon;

	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView titleText;

	private RelativeImageTextBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
			@NonNull TextView titleText, @NonNull ImageView badgeIcon, @NonNull TextView subtitleText,
			@NonNull ImageView arrowIcon) {
		this.rootView = rootView;
		this.icon = icon;
		this.titleText = titleText;
		this.badgeIcon = badgeIcon;
		this.subtitleText = subtitleText;
		this.arrowIcon = arrowIcon;
	}

	@NonNull
	public static RelativeImageTextBinding bind(@NonNull View rootView) {
		// The lookup order Z5, de, fe, ge, pf matters only for the error message. For example, if
		// both the title and the badge are absent, the message names de, because the search stops
		// at the first failure.
		int id = ResourceIds.Z5;
		// The cast expects an AppCompatImageView under Z5; a different view type there throws
		// ClassCastException.
		final AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
		if (icon != null) {
			id = ResourceIds.de;
			final TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
			if (titleText != null) {
				id = ResourceIds.fe;
				final ImageView badgeIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
				if (badgeIcon != null) {
					id = ResourceIds.ge;
					final TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
					if (subtitleText != null) {
						id = ResourceIds.pf;
						final ImageView arrowIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
						if (arrowIcon != null) {
							// The root must be a RelativeLayout for this cast to succeed.
							return new RelativeImageTextBinding((RelativeLayout)rootView, icon, titleText, badgeIcon, subtitleText, arrowIcon);
						}
					}
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static RelativeImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// parent provides layout params only. The view is attached separately, and only when
		// attachToParent is true.
		View root = inflater.inflate(LayoutIds2.m0, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}
}
