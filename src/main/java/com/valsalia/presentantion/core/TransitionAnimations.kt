package com.valsalia.presentantion.core

import android.content.Context
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.TransitionAnimation

/**
 * The transition a screen opens with: [animation] on tablets, the full-screen phone transition
 * elsewhere.
 */
fun Context.createTransition(
    animation: TransitionAnimation = TransitionAnimation.DefaultTransition(),
): TransitionAnimation = if (isTablet()) animation else TransitionAnimation.PhoneTransition

/**
 * The transition a screen opens with: [phone] on phones, [tablet] on tablets.
 */
fun Context.transitionFor(
    phone: TransitionAnimation,
    tablet: TransitionAnimation = TransitionAnimation.DefaultTransition(),
): TransitionAnimation = if (isTablet()) tablet else phone

/**
 * The dialog size a screen opens with: [sizeLarge] on large screens, [sizeSmall] (full screen
 * unless given) elsewhere.
 */
fun Context.selectDialogSize(
    sizeLarge: DialogSize,
    sizeSmall: DialogSize = DialogSize.Fullscreen,
): DialogSize = if (isLargeScreen()) sizeLarge else sizeSmall
