package com.torlatro.android.entities

/** The merchant's choice about the fiscal technical security system (TSS) of the cash register. */
enum class TssOptInOut {
    OPT_IN,
    OPT_OUT,
    NO_TSS_OPT_IN_OUT_DECISION,
}
