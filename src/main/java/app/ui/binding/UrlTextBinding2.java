/*
 * Binds a ConstraintLayout that holds a ValsaliaUrlTextView and a caption text, both required.
 * inflate creates the view from a layout resource and passes it to bind. bind looks up w5 and then
 * x5, throwing with the resource name of the first one absent.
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

import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class UrlTextBinding2 implements ViewBinding {
	public final ValsaliaUrlTextView urlText;

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView captionText;

	private UrlTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ValsaliaUrlTextView urlText,
			@NonNull TextView captionText) {
		this.rootView = rootView;
		this.urlText = urlText;
		this.captionText = captionText;
	}

	@NonNull
	public static UrlTextBinding2 bind(@NonNull View rootView) {
		// id is reassigned before each lookup, so the error names w5 when the URL view is missing
		// and x5 when only the caption is.
		int id = ResourceIds.w5;
		// The view under w5 must be a ValsaliaUrlTextView, or this cast throws ClassCastException.
		final ValsaliaUrlTextView urlText = (ValsaliaUrlTextView)ViewBindings.findChildViewById(rootView, id);
		if (urlText != null) {
			id = ResourceIds.x5;
			final TextView captionText = (TextView)ViewBindings.findChildViewById(rootView, id);
			if (captionText != null) {
				// The root must be a ConstraintLayout for this cast to succeed.
				return new UrlTextBinding2((ConstraintLayout)rootView, urlText, captionText);
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static UrlTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// parent supplies layout params only. Attaching happens separately and requires a non-null
		// parent when attachToParent is true.
		View root = inflater.inflate(LayoutIds2.K2, parent, false);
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
