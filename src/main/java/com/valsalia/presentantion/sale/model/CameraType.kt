/*
 * Names the two cameras, main and front, that can be chosen.
 */
package com.valsalia.presentantion.sale.model

enum class CameraType {
    MAIN,
    FRONT
}
