package qrcactivation

import activation.ActivationScreen
import activation.QrcActivationActivity
import requirements.Requirements

/** The activation base as the second wallet's screen builds on it: its screen is a component. */
abstract class BaseActivity : QrcActivationActivity() {

    protected abstract fun createComponent(): ActivityComponent

    override fun createScreen(): ActivationScreen = createComponent()

    protected fun requestRequirements(requirements: Requirements) = checkRequirements(requirements)
}
