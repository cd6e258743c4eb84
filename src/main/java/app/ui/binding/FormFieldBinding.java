/*
 * Binds a ConstraintLayout form field: title and subtitle texts, a nested binding for an included
 * section, an edit text, a hint text and a TextInputLayout. inflate builds the view from a layout
 * resource and passes it to bind. bind treats all six children as required, resolves them in order
 * and throws naming the first one that is missing. The root must be a ConstraintLayout, since bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FormFieldBinding implements ViewBinding {
	public final AppCompatEditText inputField;

	public final TextInputLayout inputLayout;

	public final AppCompatTextView hintText;

	/**
	 * Holds a nested binding rather than a raw view. Its contents come from LoadingBinding4.bind
	 * applied to the child found under R3.
	 */
	public final LoadingBinding4 inputSection;

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView titleText;

	private FormFieldBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull LoadingBinding4 inputSection, @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView hintText, @NonNull TextInputLayout inputLayout) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.inputSection = inputSection;
		this.inputField = inputField;
		this.hintText = hintText;
		this.inputLayout = inputLayout;
	}

	@NonNull
	public static FormFieldBinding bind(@NonNull View rootView) {
		int id = ResourceIds.w0;
		final AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
		if (titleText != null) {
			id = ResourceIds.I1;
			final AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
			if (subtitleText != null) {
				id = ResourceIds.R3;
				// The included section is first fetched as a plain View and null-checked. A
				// missing container is then reported under R3 before the nested bind ever runs.
				final View inputSection = ViewBindings.findChildViewById(rootView, id);
				if (inputSection != null) {
					// This runs before inputField and the later views are checked. Any exception
					// thrown by the nested bind propagates straight out of this method and skips
					// the message built below.
					final LoadingBinding4 inputSectionBinding = LoadingBinding4.bind(inputSection);
					id = ResourceIds.K6;
					final AppCompatEditText inputField = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
					if (inputField != null) {
						id = ResourceIds.ca;
						final AppCompatTextView hintText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
						if (hintText != null) {
							id = ResourceIds.lj;
							final TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
							if (inputLayout != null) {
								return new FormFieldBinding((ConstraintLayout)rootView, titleText, subtitleText, inputSectionBinding, inputField, hintText, inputLayout);
							}
						}
					}
				}
			}
		}
		// id still holds the last required ID tried. For example, it is lj when everything except
		// inputLayout was found.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static FormFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// parent only supplies layout params here. Attaching happens on the next lines and needs a
		// non-null parent whenever attachToParent is true.
		View root = inflater.inflate(LayoutIds2.L, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
