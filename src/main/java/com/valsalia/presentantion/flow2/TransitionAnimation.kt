package com.valsalia.presentantion.flow2

/**
 * How a feature's key changer shows the next screen (see [Flow2Dispatcher.KeyChanger.showFragment]):
 * in a dialog or in the container, with the transition that goes with it.
 */
sealed class TransitionAnimation(
    val dialogSize: DialogSize?,
    val transition: Flow2Dispatcher.Transition?,
) {
    /** A dialog of the given width that fades in. */
    data class DefaultTransition(val width: DialogWidth = DialogWidth.NORMAL) :
        TransitionAnimation(DialogSize.WidthLimited(width), Flow2Dispatcher.Transition.Fade)

    /** On tablets: a square dialog that fades in. */
    data object TabletTransition : TransitionAnimation(DialogSize.Square, Flow2Dispatcher.Transition.Fade)

    /** On phones: a full-screen dialog that slides in. */
    data object PhoneTransition :
        TransitionAnimation(DialogSize.Fullscreen, Flow2Dispatcher.Transition.SlideX(isForward = true))
}
