package com.torlatro.sdk.ui

/** An outcome the SDK can present to the user. */
interface Presentable
