/*
 * Names the two screens of the edit-favorites flow; only AddItem is an AnimatedScreen.
 */
package com.valsalia.presentantion.sale.favorites

import com.valsalia.presentantion.flow2.AnimatedScreen

sealed class EditFavoritesDestination {
    data object Main : EditFavoritesDestination()
    data object AddItem : EditFavoritesDestination(), AnimatedScreen
}
