package com.valsalia.presentantion.core

/** What screens keep their shown dialogs in, to dismiss them all with the view. */
typealias DialogHolder = DialogTracker
