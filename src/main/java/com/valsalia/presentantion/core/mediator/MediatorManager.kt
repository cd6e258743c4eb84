/*
 * Holds one process-wide instance of each of six feature mediators, each created when its property
 * is first read. Most mediators build their feature from a Provider that ComponentLocator looks up
 * by its reified KType and that is cast unchecked. Two mediators depend on others. PosLink reuses
 * the payment feature's dependencies once that feature exists. EditModifier reads its state and
 * dismiss callback from the modifier flow's component.
 */
package com.valsalia.presentantion.core.mediator

import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature
import com.valsalia.presentantion.sale.payment.PaymentFeature
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersFlow
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierFeature
import javax.inject.Provider
import di.ComponentLocator
import kotlin.reflect.typeOf

object MediatorManager {

    val favoritesMediator: FeatureMediator
        get() = favoritesMediatorLazy.value

    val editModifierMediator: FeatureMediator
        get() = editModifierMediatorLazy.value


    val modifierMediator: FeatureMediator
        get() = modifierMediatorLazy.value

    val paymentMediator: FeatureMediator
        get() = paymentMediatorLazy.value


    val posLinkMediator: FeatureMediator
        get() = posLinkMediatorLazy.value


    val refundMediator: FeatureMediator
        get() = refundMediatorLazy.value


    /**
     * The default lazy mode is synchronized, so concurrent first reads still produce a single
     * mediator.
     */
    private val editModifierMediatorLazy = lazy { EditModifierMediator(this) }
    private val modifierMediatorLazy = lazy { ModifierMediator(this) }
    private val refundMediatorLazy = lazy { RefundMediator(this) }
    private val posLinkMediatorLazy = lazy { PosLinkMediator(this) }
    private val favoritesMediatorLazy = lazy { FavoritesMediator(this) }
    private val paymentMediatorLazy = lazy { PaymentMediator(this) }

    internal class ModifierMediator(manager: MediatorManager) : FeatureMediator(manager) {
        /**
         * Needs no injected dependencies. The flow is built from Unit alone.
         */
        override fun createComponent(manager: MediatorManager): ModifiersFlow {
            return ModifiersFlow(Unit)
        }
    }

    class PaymentMediator(manager: MediatorManager) : FeatureMediator(manager) {
        override fun createComponent(manager: MediatorManager): PaymentFeature {
            // The provider is asked for a Dependencies instance on each createComponent call. If
            // the lookup returns something other than a Provider, the cast throws.
            return (ComponentLocator.get(typeOf<Provider<PaymentFeature.Dependencies>>()) as Provider<PaymentFeature.Dependencies>)
                .get().let(::PaymentFeature)
        }
    }

    class PosLinkMediator(manager: MediatorManager) : FeatureMediator(manager) {
        override fun createComponent(manager: MediatorManager): PosLinkConfigurationFeature {
            val dependencies: PosLinkConfigurationFeature.Dependencies?

            if (manager.paymentMediator.isCreated()) {
                val provider = manager.paymentMediator.component as PaymentFeature.PaymentFeatureProvider
                dependencies = provider.dependencies
            } else {
                dependencies = (ComponentLocator.get(typeOf<Provider<PosLinkConfigurationFeature.Dependencies>>()) as Provider<PosLinkConfigurationFeature.Dependencies>)
                    .get()
            }

            // Throws NullPointerException if the payment provider's dependencies are null.
            return PosLinkConfigurationFeature(dependencies!!)
        }
    }

    class RefundMediator(manager: MediatorManager) : FeatureMediator(manager) {
        override fun createComponent(manager: MediatorManager): RefundFeature {
            return (ComponentLocator.get(typeOf<Provider<RefundFeature.Dependencies>>()) as Provider<RefundFeature.Dependencies>)
                .get().let(::RefundFeature)
        }
    }

    class EditModifierMediator(manager: MediatorManager) : FeatureMediator(manager) {
        override fun createComponent(manager: MediatorManager): EditModifierFeature {
            // The cast throws if the modifier flow's component is not ModifiersDependencies.
            val modifiersDependencies = manager.modifierMediator.component as ModifiersFlow.ModifiersDependencies

            // state is read once, when this feature is created. close is bound to that
            // dependencies instance, so invoking it calls onDismiss on it.
            val dependencies =
                EditModifierFeature.Dependencies(
                    modifier = modifiersDependencies.state,
                    close = modifiersDependencies::onDismiss
                )

            return EditModifierFeature(dependencies)
        }
    }

    class FavoritesMediator(manager: MediatorManager) : FeatureMediator(manager) {
        override fun createComponent(manager: MediatorManager): EditFavoritesFeature {
            // Built the same way as the payment and refund features.
            return (ComponentLocator.get(typeOf<Provider<EditFavoritesFeature.Dependencies>>()) as Provider<EditFavoritesFeature.Dependencies>)
                .get().let(::EditFavoritesFeature)
        }
    }
}
