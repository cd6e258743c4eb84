/*
 * Binds a form layout to typed fields: an avatar image, a divider, five text inputs with their
 * TextInputLayout wrappers, an optional content LinearLayout and a footer text. inflate builds the
 * view from a fixed layout resource and hands it to bind. bind resolves each child by ID in a
 * fixed order and stops at the first required view that is missing. The code tells required views
 * from optional ones only by whether bind null-checks them, so the optional fields may hold null.
 * getRoot returns the same view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class EditFormBinding2 implements ViewBinding {
	public final TextView footerText;

	public final View divider;

	public final EditText emailInput;

	public final EditText addressInput;

	/**
	 * May be null, since bind stores whatever the lookup for w3 returns without checking it.
	 */
	public final LinearLayout contentLayout;

	/**
	 * This field and the other four TextInputLayout fields may be null, because bind does not
	 * require any of them.
	 */
	public final TextInputLayout nameLayout;

	public final ImageView avatar;

	public final AppCompatEditText notesInput;

	public final TextInputLayout emailLayout;

	public final TextInputLayout addressLayout;

	@NonNull
	private final View rootView;

	public final TextInputLayout notesLayout;

	public final EditText nameInput;

	public final EditText phoneInput;

	public final TextInputLayout phoneLayout;

	/**
	 * Only stores references. Null checks for the required views happen in bind, so calling this
	 * constructor through any other path would skip them.
	 */
	private EditFormBinding2(@NonNull View rootView, @NonNull ImageView avatar,
			@Nullable LinearLayout contentLayout, @NonNull View divider,
			@NonNull EditText nameInput, @NonNull EditText emailInput, @NonNull EditText phoneInput,
			@NonNull EditText addressInput, @NonNull AppCompatEditText notesInput,
			@Nullable TextInputLayout nameLayout, @Nullable TextInputLayout emailLayout,
			@Nullable TextInputLayout phoneLayout, @Nullable TextInputLayout addressLayout,
			@Nullable TextInputLayout notesLayout, @NonNull TextView footerText) {
		this.rootView = rootView;
		this.avatar = avatar;
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.phoneInput = phoneInput;
		this.addressInput = addressInput;
		this.notesInput = notesInput;
		this.nameLayout = nameLayout;
		this.emailLayout = emailLayout;
		this.phoneLayout = phoneLayout;
		this.addressLayout = addressLayout;
		this.notesLayout = notesLayout;
		this.footerText = footerText;
	}

	@NonNull
	public static EditFormBinding2 bind(@NonNull View rootView) {
		// id always holds the ID of the latest required lookup, so when a null check fails the
		// throw below names that view. For example, if the avatar and divider resolve but
		// nameInput does not, id is still F6 when the exception is built.
		int id = ResourceIds.L1;
		final ImageView avatar = (ImageView)ViewBindings.findChildViewById(rootView, id);
		if (avatar != null) {
			// This lookup is optional and does not update id. A missing content layout therefore
			// never triggers the error and can never be named in it.
			final LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, ResourceIds.w3);
			id = ResourceIds.Y5;
			final View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider != null) {
				id = ResourceIds.F6;
				final EditText nameInput = (EditText)ViewBindings.findChildViewById(rootView, id);
				if (nameInput != null) {
					id = ResourceIds.R6;
					final EditText emailInput = (EditText)ViewBindings.findChildViewById(rootView, id);
					if (emailInput != null) {
						id = ResourceIds.Z6;
						final EditText phoneInput = (EditText)ViewBindings.findChildViewById(rootView, id);
						if (phoneInput != null) {
							id = ResourceIds.h7;
							final EditText addressInput = (EditText)ViewBindings.findChildViewById(rootView, id);
							if (addressInput != null) {
								id = ResourceIds.o7;
								final AppCompatEditText notesInput = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
								if (notesInput != null) {
									// The five wrapper layouts are fetched without updating id. id
									// stays at o7 until the footer lookup reassigns it.
									final TextInputLayout nameLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, ResourceIds.ij);
									final TextInputLayout emailLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, ResourceIds.sj);
									final TextInputLayout phoneLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, ResourceIds.Bj);
									final TextInputLayout addressLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, ResourceIds.Lj);
									final TextInputLayout notesLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, ResourceIds.Pj);
									id = ResourceIds.hm;
									final TextView footerText = (TextView)ViewBindings.findChildViewById(rootView, id);
									if (footerText != null) {
										// Reached only when all eight required views (avatar,
										// divider, five inputs and the footer) are non-null.
										return new EditFormBinding2(rootView, avatar, contentLayout, divider, nameInput, emailInput, phoneInput, addressInput, notesInput, nameLayout, emailLayout, phoneLayout, addressLayout, notesLayout, footerText);
									}
								}
							}
						}
					}
				}
			}
		}
		// Every failed required check falls out of the nesting to this point. getResourceName
		// turns the numeric ID into its resource name for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToParent false lets parent supply layout params without adding the
		// view to it. Attaching is done explicitly below, and parent must be non-null whenever
		// attachToParent is true, or addView throws NullPointerException.
		View root = inflater.inflate(LayoutIds2.P1, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attach, so a missing required view throws after the view has already
		// been added to parent.
		return bind(root);
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}
}
