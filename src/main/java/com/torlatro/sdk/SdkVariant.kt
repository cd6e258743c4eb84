/*
 * Closed set of three singleton variants, so when expressions over it need no else.
 */
package com.torlatro.sdk

sealed class  SdkVariant {
    object FirstVariant : SdkVariant()

    object SecondVariant : SdkVariant()

    object ThirdVariant : SdkVariant()
}
