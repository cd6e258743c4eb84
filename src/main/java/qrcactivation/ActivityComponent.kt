package qrcactivation

import activation.ActivationScreen

/** The activation screen of a wallet, as the component base activities make. */
abstract class ActivityComponent : ActivationScreen()
