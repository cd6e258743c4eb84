package com.zalsavel.ui.components.modal

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * The design system's alert dialog: an optional tinted image, a title, a description and one or
 * two buttons. A tap on a button closes it and, when a request key is set, sends the fragment
 * result [BUNDLE_KEY_CTA_CLICKED] = primary or secondary to the fragment manager it was shown in.
 */
class OttoDialogComponent : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        isCancelable = args.getBoolean(ARG_CANCELABLE, false)
        val builder = AlertDialog.Builder(requireContext())
        args.getInt(ARG_IMAGE).takeIf { it != 0 }?.let { image ->
            ContextCompat.getDrawable(requireContext(), image)?.mutate()?.let { drawable ->
                if (args.containsKey(ARG_IMAGE_TINT)) DrawableCompat.setTint(drawable, args.getInt(ARG_IMAGE_TINT))
                builder.setIcon(drawable)
            }
        }
        args.getInt(ARG_TITLE).takeIf { it != 0 }?.let { builder.setTitle(it) }
        args.getInt(ARG_DESCRIPTION).takeIf { it != 0 }?.let { builder.setMessage(it) }
        args.getCharSequence(ARG_DESCRIPTION_TEXT)?.let { builder.setMessage(it) }
        args.getInt(ARG_PRIMARY).takeIf { it != 0 }?.let { text ->
            builder.setPositiveButton(text) { _, _ -> sendResult(BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED) }
        }
        args.getInt(ARG_SECONDARY).takeIf { it != 0 }?.let { text ->
            builder.setNegativeButton(text) { _, _ -> sendResult(BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED) }
        }
        return builder.create()
    }

    private fun sendResult(clicked: String) {
        val requestKey = requireArguments().getString(ARG_REQUEST_KEY) ?: return
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(BUNDLE_KEY_CTA_CLICKED to clicked))
    }

    class Builder(private val context: Context) {
        private val args = Bundle()

        fun setImage(@DrawableRes image: Int) = apply { args.putInt(ARG_IMAGE, image) }

        fun setImageTint(@ColorInt tint: Int) = apply { args.putInt(ARG_IMAGE_TINT, tint) }

        fun setTitle(@StringRes title: Int) = apply { args.putInt(ARG_TITLE, title) }

        fun setDescription(@StringRes description: Int) = apply { args.putInt(ARG_DESCRIPTION, description) }

        /** A description already put together, e.g. a string formatted with the reader's code. */
        fun setDescription(description: CharSequence) = apply { args.putCharSequence(ARG_DESCRIPTION_TEXT, description) }

        fun setPrimaryButton(@StringRes text: Int) = apply { args.putInt(ARG_PRIMARY, text) }

        fun setSecondaryButton(@StringRes text: Int) = apply { args.putInt(ARG_SECONDARY, text) }

        fun setRequestKey(requestKey: String) = apply { args.putString(ARG_REQUEST_KEY, requestKey) }

        fun setCancelable(cancelable: Boolean) = apply { args.putBoolean(ARG_CANCELABLE, cancelable) }

        fun build(): OttoDialogComponent = OttoDialogComponent().apply { arguments = Bundle(args) }
    }

    companion object {
        const val BUNDLE_KEY_CTA_CLICKED = "BUNDLE_KEY_CTA_CLICKED"
        const val BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED = "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED"
        const val BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED = "BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED"

        private const val ARG_IMAGE = "image"
        private const val ARG_IMAGE_TINT = "imageTint"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_DESCRIPTION_TEXT = "descriptionText"
        private const val ARG_PRIMARY = "primary"
        private const val ARG_SECONDARY = "secondary"
        private const val ARG_REQUEST_KEY = "requestKey"
        private const val ARG_CANCELABLE = "cancelable"
    }
}
