package com.valsalia.presentantion.flow2

/** Marks a screen key whose screen is shown with a transition; other keys are shown at once. */
interface AnimatedScreen
