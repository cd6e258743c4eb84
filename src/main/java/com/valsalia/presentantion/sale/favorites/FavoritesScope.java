/*
 * An empty abstract class with no members or behavior.
 */
package com.valsalia.presentantion.sale.favorites;

public abstract class FavoritesScope {
}
