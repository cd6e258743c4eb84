/*
 * Gives each feature mediator one FeatureHolder, whose factory calls the subclass's
 * createComponent with the manager. component returns the holder's feature, and reset and
 * isCreated delegate to the holder.
 */
package com.valsalia.presentantion.core.mediator

import feature.FeatureComponent
import com.torlatro.sdk.feature.cardreader.ui.FeatureHolder

abstract class FeatureMediator(private val manager: MediatorManager) {
    protected abstract fun createComponent(manager: MediatorManager): FeatureComponent<*>

    private val featureHolder = FeatureHolder {
        createComponent(manager)
    }

    fun reset() {
        featureHolder.reset()
    }

    open val component: Any
        get() = featureHolder.get().feature

    fun isCreated() = featureHolder.isCreated()
}
