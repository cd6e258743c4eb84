/*
 * Turns every URL span in the text it is given into a clickable span that sends the URL to a view
 * model and then calls an optional listener. The link color is read when text is set, so
 * setLinkColor must come before setText to take effect. The listener is read at click time, so it
 * can be set at any point. The view model is built lazily on the first link click.
 */
package com.valsalia.presentantion.urlLauncher

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.valsalia.presentantion.core.ViewUtils
import di.ViewModelFactoryProvider

class ValsaliaUrlTextView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(
        context,
        attrs,
        defStyleAttr
    ) {

    // Built on the first link click. The application context must implement
    // ViewModelFactoryProvider, or the cast throws. The owner must also be resolvable at that
    // moment, or requireNotNull throws.
    private val viewModel by lazy {
        (context.applicationContext as ViewModelFactoryProvider)
            .getViewModelFactory()
            .let {
                ViewModelProvider(
                    resolveLifecycleOwner(context),
                    it
                )[ValsaliaUrlViewModel::class.java]
            }
    }

    private var urlClickListener: (() -> Unit)? = null

    // Null leaves links without an added color span. A change here only affects text set
    // afterwards.
    private var linkColor: Int? = null

    fun setLinkColor(@ColorInt color: Int) {
        linkColor = color
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(makeLinksClickable(text), type)
        // Without LinkMovementMethod the ClickableSpans never receive taps. It is reassigned on
        // every setText.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setUrlClickListener(urlClickListener: () -> Unit) {
        this.urlClickListener = urlClickListener
    }

    // Replaces every URLSpan with a span that opens the link through the view model
    private fun makeLinksClickable(sequence: CharSequence?): Spannable {
        // Null text becomes an empty spannable with no spans to replace.
        val spannable = SpannableString.valueOf(sequence ?: "")
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        urlSpans.forEach {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            // The original flags are reused so the replacement spans keep the same boundary
            // behavior as the URL span.
            val flags = spannable.getSpanFlags(it)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Uses the URL of the span captured for this iteration, so each link opens its
                    // own address.
                    viewModel.launchUrl(it.url)
                    urlClickListener?.invoke()
                }
            }
            // Removing the URLSpan stops its default click handling from also opening the link.
            spannable.removeSpan(it)
            spannable.setSpan(clickableSpan, start, end, flags)
            linkColor?.let {
                spannable.setSpan(
                    ForegroundColorSpan(linkColor!!),
                    start,
                    end,
                    flags
                )
            }
        }
        return spannable
    }


    // Falls back to the hosting activity when the view tree has no owner
    private fun resolveLifecycleOwner(context: Context): ViewModelStoreOwner {
        return findViewTreeViewModelStoreOwner() ?: requireNotNull(ViewUtils.getActivity(context) as? ViewModelStoreOwner)
    }
}
