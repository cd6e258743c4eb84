/*
 * Wraps a LinearLayout root that holds one required RadioButton. The container field and the
 * private root both point at the same root object, so no lookup is needed for the container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RadioLayoutBinding implements ViewBinding {
	public final LinearLayout container;

	public final RadioButton radioButton;

	@NonNull
	private final LinearLayout rootView;

	private RadioLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RadioButton radioButton) {
		this.rootView = rootView;
		this.container = container;
		this.radioButton = radioButton;
	}

	@NonNull
	public static RadioLayoutBinding bind(@NonNull View rootView) {
		// container is the root itself cast to LinearLayout, not a looked-up child, so no ID check
		// applies to it. A root of any other type throws ClassCastException here.
		final LinearLayout container = (LinearLayout)rootView;
		final int id = ResourceIds.kb;
		// The button is searched among the root's descendants. If it is missing, the exception
		// message carries the resource name for kb.
		final RadioButton radioButton = (RadioButton)ViewBindings.findChildViewById(rootView, id);
		if (radioButton == null) {
			final String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new RadioLayoutBinding((LinearLayout)rootView, container, radioButton);
	}

	@NonNull
	public static RadioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated without attaching, then added by hand; attachToParent true with a
		// null parent fails in addView.
		View root = inflater.inflate(LayoutIds2.n1, parent, false);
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
