/*
 * Hosts a WebView for a support page, with a title, a reload button and a close button whose
 * clicks go to SupportBrowserPresenter. The presenter is attached with the constructor's
 * SupportBrowserParam when the view enters a window, and the view is updated through loadUrl and
 * setTitle. At construction, JavaScript is enabled and a plain WebViewClient is set through FS.
 */
package com.valsalia.presentantion.support.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.fullstory.FS
import com.valsalia.AndroidApplication
import params.SupportBrowserParam
import supportpresenter.SupportBrowserPresenter
import supportcontract.SupportBrowserContract
import databinding.SupportBrowserBinding
import javax.inject.Inject

class SupportBrowserView @JvmOverloads constructor(
    val param: SupportBrowserParam,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SupportBrowserContract {

    @Inject
    lateinit var presenter: SupportBrowserPresenter

    private val binding: SupportBrowserBinding = SupportBrowserBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        // Injection is skipped in layout-editor previews.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        }

        FS.setWebViewClient(binding.webView, WebViewClient())
        with(binding.webView.settings) {
            javaScriptEnabled = true
        }
        binding.reloadButton.setOnClickListener { onReloadClick() }
        binding.closeButton.setOnClickListener { onCloseClick() }
    }

    private fun onReloadClick() {
        presenter.reload()
    }

    private fun onCloseClick() {
        presenter.close()
    }

    override fun loadUrl(url: String) {
        // clearCache(true) also removes the disk cache files, so each load fetches the page again
        // instead of reading it from cache; FS.trackWebView is called on every load, before
        // loadUrl.
        binding.webView.clearCache(true)
        FS.trackWebView(binding.webView)
        binding.webView.loadUrl(url)
    }

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this, param)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }
}
