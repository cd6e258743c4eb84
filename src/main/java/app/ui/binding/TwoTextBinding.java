/*
 * Binds a ConstraintLayout that holds two required text views. inflate creates the view from a
 * layout resource and then calls bind. bind resolves ei before ek and throws naming whichever one
 * is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TwoTextBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView firstText;

	@NonNull
	public final TextView secondText;

	private TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
			@NonNull TextView secondText) {
		this.rootView = rootView;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@NonNull
	public static TwoTextBinding bind(@NonNull View rootView) {
		// id starts at ei and moves to ek only after the first text is found. If both texts are
		// absent, the message therefore names ei.
		int id = ResourceIds.ei;
		final TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
		if (firstText != null) {
			id = ResourceIds.ek;
			final TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
			if (secondText != null) {
				// The root must be a ConstraintLayout; other root types throw ClassCastException
				// on this cast.
				return new TwoTextBinding((ConstraintLayout)rootView, firstText, secondText);
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated without attaching and added to parent afterwards if requested. A
		// null parent with attachToParent true fails in addView.
		View root = inflater.inflate(LayoutIds2.N0, parent, false);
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
