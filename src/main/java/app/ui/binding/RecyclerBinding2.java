/*
 * Binds a layout whose root is itself a RecyclerView, so bind performs no child lookup and list
 * and rootView refer to the same object. inflate delegates to inflateAttached with no parent and
 * no attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class RecyclerBinding2 implements ViewBinding {
	public final RecyclerView list;

	@NonNull
	private final RecyclerView rootView;

	private RecyclerBinding2(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
		this.rootView = rootView;
		this.list = list;
	}

	@NonNull
	public static RecyclerBinding2 bind(@NonNull View rootView) {
		// Without this check a null root would be stored unchecked, because casting null to
		// RecyclerView succeeds.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		RecyclerView view = (RecyclerView)rootView;
		return new RecyclerBinding2(view, view);
	}

	@NonNull
	public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
		// With a null parent the inflated root receives no layout params from a parent and is
		// never attached.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static RecyclerBinding2 inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates without attaching; when attachToParent is true, parent must be non-null for
		// addView.
		View root = inflater.inflate(LayoutIds2.k, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public RecyclerView getRoot() {
		return rootView;
	}
}
