/*
 * Requires every implementing key to be Parcelable and adds no methods.
 */
package com.valsalia.sale.route.keys.base;

import android.os.Parcelable;

public interface RoutingKey extends Parcelable {

}
