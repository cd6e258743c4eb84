package com.valsalia.presentantion.core

import u7.a_2

/**
 * Has no body; all behaviour is inherited from a_2.
 */
class PosGlideModule : a_2()
