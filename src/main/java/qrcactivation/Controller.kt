package qrcactivation

import activation.ActivationHelper

/** Gives the pages of the second wallet's activation. */
interface Controller : ActivationHelper
