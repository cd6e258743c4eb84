/*
 * Binds a ConstraintLayout that holds three AppCompatTextViews, all required. inflate creates the
 * view from a layout resource and then calls bind. bind finds the texts in order and throws with
 * the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TripleTextBinding2 implements ViewBinding {
	public final AppCompatTextView firstText;

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatTextView secondText;

	@NonNull
	public final AppCompatTextView thirdText;

	private TripleTextBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText) {
		this.rootView = rootView;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	@NonNull
	public static TripleTextBinding2 bind(@NonNull View rootView) {
		// The IDs n1, bm and bn are tried in turn, and id is reassigned before each. For example,
		// if only the third text is missing, the message names bn.
		int id = ResourceIds.n1;
		// Each cast expects an AppCompatTextView; a plain view of another type under the ID throws
		// ClassCastException.
		final AppCompatTextView firstText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
		if (firstText != null) {
			id = ResourceIds.bm;
			final AppCompatTextView secondText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
			if (secondText != null) {
				id = ResourceIds.bn;
				final AppCompatTextView thirdText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
				if (thirdText != null) {
					// Reached only when all three texts are present. The root must be a
					// ConstraintLayout.
					return new TripleTextBinding2((ConstraintLayout)rootView, firstText, secondText, thirdText);
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static TripleTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToParent false uses parent only for layout params. Attaching then
		// needs a non-null parent.
		View root = inflater.inflate(LayoutIds2.f4, parent, false);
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
