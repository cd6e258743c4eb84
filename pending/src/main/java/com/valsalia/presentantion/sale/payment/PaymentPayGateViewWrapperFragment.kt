/*
 * Fills this fragment with a SettingsPayGateView that uses a presenter from the payment feature's
 * dependency component. The fragment gets the presenter provider through injection in onCreate,
 * which runs before onCreateView uses it.
 */
package com.valsalia.presentantion.sale.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.payment.di.PaymentFeatureComponent
import com.valsalia.presentantion.shared.paymentsystem.view.impl.SettingsPayGateView

import di.ComponentLookup

import javax.inject.Inject
import javax.inject.Provider

import paygate.PayGatePresenter

class PaymentPayGateViewWrapperFragment : Fragment() {

    @Inject
    lateinit var payGatePresenter: Provider<PayGatePresenter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLookup.lookup(PaymentFeatureComponent::class) as PaymentFeatureComponent).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The presenter is taken from the provider again each time the view is created, and the
        // view itself becomes the fragment's root.
        return SettingsPayGateView(payGatePresenter.get(), requireContext())
    }
}
