/*
 * Binds a LinearLayout screen with a Toolbar, a title text, logo and avatar images, an action
 * button, a RecyclerView and an optional ConstraintLayout. inflate creates the view from a layout
 * resource and then calls bind. bind looks up the six required views in order, with the optional
 * one fetched between them. It throws for the first required view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarListBinding2 implements ViewBinding {
	public final Button actionButton;

	public final ImageView avatarView;

	/**
	 * May be null, because bind stores the lookup result for Je without checking it.
	 */
	public final ConstraintLayout contentLayout;

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RecyclerView recyclerView;

	public final ImageView logoView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final Toolbar toolbar;

	private ToolbarListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView logoView,
			@NonNull Button actionButton, @NonNull ImageView avatarView,
			@NonNull RecyclerView recyclerView, @Nullable ConstraintLayout contentLayout,
			@NonNull TextView titleText, @NonNull Toolbar toolbar) {
		this.rootView = rootView;
		this.logoView = logoView;
		this.actionButton = actionButton;
		this.avatarView = avatarView;
		this.recyclerView = recyclerView;
		this.contentLayout = contentLayout;
		this.titleText = titleText;
		this.toolbar = toolbar;
	}

	@NonNull
	public static ToolbarListBinding2 bind(@NonNull View rootView) {
		// id tracks the latest required ID. Since the Je lookup does not assign it, a missing
		// titleText reports We, while a missing contentLayout reports nothing.
		int id = ResourceIds.o0;
		final ImageView logoView = (ImageView)ViewBindings.findChildViewById(rootView, id);
		if (logoView != null) {
			id = ResourceIds.E1;
			final Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
			if (actionButton != null) {
				id = ResourceIds.ub;
				final ImageView avatarView = (ImageView)ViewBindings.findChildViewById(rootView, id);
				if (avatarView != null) {
					id = ResourceIds.Ie;
					final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
					if (recyclerView != null) {
						// This lookup is optional. A null result is passed to the constructor
						// unchanged.
						final ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, ResourceIds.Je);
						id = ResourceIds.We;
						final TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
						if (titleText != null) {
							id = ResourceIds.Ik;
							final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
							if (toolbar != null) {
								// Reached only after all six required views are found. The root
								// must be a LinearLayout for the cast.
								return new ToolbarListBinding2((LinearLayout)rootView, logoView, actionButton, avatarView, recyclerView, contentLayout, titleText, toolbar);
							}
						}
					}
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates unattached, then attaches manually when requested; parent must be non-null in
		// that case.
		View root = inflater.inflate(LayoutIds2.I3, parent, false);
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
