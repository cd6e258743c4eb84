/*
 * Shows the final screen after account deletion, whose OK button calls
 * DeletedAccountPresenter.onDeleteAccount. The presenter is bound only while the view is attached
 * to a window. As a BackPressListener, the view reports itself cancellable.
 */
package com.valsalia.presentantion.support.view.impl.delete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import databinding.DeletedAccountBinding
import deletepresenter.DeletedAccountPresenter
import javax.inject.Inject
import analytics.BackPressListener

class DeletedAccountView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), BackPressListener, MainFragment.ScreenView {

    @Inject
    lateinit var presenter: DeletedAccountPresenter

    private val binding: DeletedAccountBinding = DeletedAccountBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).adsState.inject(this)
        binding.btnOk.setOnClickListener { presenter.onDeleteAccount() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    /**
     * Returns true unconditionally, with no dependence on presenter state.
     */
    override fun isCancellable(): Boolean = true

}
