package com.valsalia.presentantion.sale.favorites

import javax.inject.Scope

/** One instance per edit-favorites session (per [EditFavoritesComponent]). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EditFavoritesScope
