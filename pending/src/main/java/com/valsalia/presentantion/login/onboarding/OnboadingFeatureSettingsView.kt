/*
 * Shows a scrollable list of feature toggles, with one fixed item in front of them, plus a primary
 * and a secondary button. Button clicks and each feature toggle go straight to the injected
 * presenter. The presenter drives the view back through showItems and showConfirmDialog. The
 * presenter is attached when the view is attached to a window. On detach it is detached and any
 * dialogs registered in the disposable bag are cleared.
 */
package com.valsalia.presentantion.login.onboarding

import adapters.StaticViewsAdapter
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.createDialog
import com.valsalia.presentantion.core.showWith
import databinding.FeatureItemBinding
import databinding.FeatureSettingsBinding
import decorations.SpacingItemDecoration
import featuresettings.FeatureSettingsAdapter
import com.valsalia.domain.interactor.login.onboarding.Feature
import javax.inject.Inject
import onboardingflow.FeatureSettingsPresenter
import onboardingflow.FeatureSettingsView
import res.DimensRes
import res.StringRes
import com.valsalia.presentantion.ViewInjectorProvider

class OnboadingFeatureSettingsView constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(
        context,
        attrs
    ), FeatureSettingsView {
    /**
     * Set by the inject call in init. It is only read from callbacks and lifecycle methods, which
     * all run after that.
     */
    @Inject
    lateinit var presenter: FeatureSettingsPresenter

    private val adapter = FeatureSettingsAdapter(::onFeatureToggled)
    /**
     * Collects what showConfirmDialog registers through showWith, and is cleared in
     * onDetachedFromWindow.
     */
    private val disposables = DisposableBag()

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child.
     */
    private val binding = FeatureSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The application context must implement ViewInjectorProvider, or this cast throws
     * ClassCastException.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val margin = context.resources.getDimensionPixelSize(DimensRes.featureListSpacing)
        // The decoration is added to the RecyclerView itself, so it spaces the fixed item as well
        // as the feature rows.
        binding.list.addItemDecoration(SpacingItemDecoration(margin))
        // Fixed view placed before the feature items
        binding.list.adapter = ConcatAdapter(
            StaticViewsAdapter({ inflateItemView(it) }),
            adapter,
        )
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick() }
        binding.secondaryButton.setOnClickListener { onSecondaryButtonClick() }
    }

    /**
     * Builds the fixed item from the feature item layout. It is not attached to the parent because
     * the RecyclerView adds item views itself.
     */
    private fun inflateItemView(parent: ViewGroup): View {
        val itemBinding =
            FeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return itemBinding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    /**
     * The presenter is detached and dialogs are cleared before the framework detach runs.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun onPrimaryButtonClick() {
        presenter.onPrimaryButtonClicked()
    }

    private fun onSecondaryButtonClick() {
        presenter.onSecondaryButtonClicked()
    }

    private fun onFeatureToggled(feature: Feature, enabled: Boolean) {
        presenter.onFeatureToggled(feature, enabled)
    }

    /**
     * Only the feature adapter receives items, so the fixed item stays in front regardless of the
     * list's size, including when it is empty.
     */
    override fun showItems(items: List<Any>) {
        adapter.submit(items)
    }

    /**
     * onOk runs only from the dialog's confirm callback. The first argument passed to createDialog
     * is null.
     */
    override fun showConfirmDialog(onOk: () -> Unit) {
        context.createDialog(
            null,
            context.getString(StringRes.confirmDialogTitle),
            context.resources.getString(StringRes.confirmDialogMessage),
            { onDialogOk(onOk, it) }
        ).showWith(disposables)
    }

    private fun onDialogOk(onOk: () -> Unit, dialog: DialogInterface) {
        onOk()
    }
}
