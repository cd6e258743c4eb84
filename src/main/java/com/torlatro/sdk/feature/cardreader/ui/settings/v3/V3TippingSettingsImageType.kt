/*
 * Lists the tipping-settings image kinds, each with the text used in its file name.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

internal enum class V3TippingSettingsImageType(val urlTypeParamValue: String) {
    Extra("extra_amount"),
    Total("total_amount"),
    Percentage("predefined_tip")
}
