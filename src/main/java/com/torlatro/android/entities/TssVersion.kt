package com.torlatro.android.entities

/** Version of the fiscal technical security system (TSS) the cash register uses. */
enum class TssVersion {
    V1,
    V2,
}
