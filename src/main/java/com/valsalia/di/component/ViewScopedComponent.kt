/*
 * Lazily obtains a RegistrationComponent from the ApplicationInjector, overriding only how the
 * value is created.
 */
package com.valsalia.di.component

import app.registration.RegistrationComponent

class ViewScopedComponent(private val viewComponent: ApplicationInjector) : LazyInstance<RegistrationComponent>() {
    override fun createValue(): RegistrationComponent {
        return viewComponent.getRegistrationComponent()
    }
}
