package com.valsalia.presentantion.core

import com.bumptech.glide.module.AppGlideModule

/**
 * Has no body; all behaviour is inherited from AppGlideModule.
 */
class PosGlideModule : AppGlideModule()
