package com.torlatro.sdk.ui

import android.content.Intent
import androidx.annotation.Keep

@Keep
fun Intent.torlatroResult(): TorlatroEvent? = getParcelableExtra("TorlatroSDKActivity::Result")
