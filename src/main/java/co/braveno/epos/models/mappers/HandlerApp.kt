/*
 * Lists the known handler apps, each pairing a package with an activity class and a priority.
 */
package co.braveno.epos.models.mappers

/**
 * Priorities run from 8 down to 0, unique and descending in declaration order. Dev, debug, UAT and
 * optimized variants reuse their release app's activity class name and differ only in packageName.
 */
enum class HandlerApp(
    val priority: Int,
    val packageName: String,
    val componentName: String,
) {
    TAP_WRAPPER_APP_DEBUG(
        8,
        "com.belrono.tap.lightapp.dev",
        "com.belrono.tap.lightapp.TapLightActivity"
    ),
    TAP_WRAPPER_APP(
        7,
        "com.belrono.tap.lightapp",
        "com.belrono.tap.lightapp.TapLightActivity"
    ),
    INTERNAL_TBA_TAP_APP(
        6,
        "com.belrono.ac.dev",
        "com.belrono.ac.MainActivity"
    ),
    TBA_TAP_APP(
        5,
        "com.belrono.ac",
        "com.belrono.ac.MainActivity"
    ),
    PAY_APP_V3(
        4,
        "com.belrono.terminal",
        "com.belrono.terminal.MainActivity"
    ),
    PAY_APP_V3_UAT(
        3,
        "com.belrono.terminal.uat",
        "com.belrono.terminal.MainActivity"
    ),
    PAY_APP_V3_OPTIMIZED(
        2,
        "com.belrono.terminal.optimized",
        "com.belrono.terminal.MainActivity"
    ),
    PAY_APP_V3_DEBUG(
        1,
        "com.belrono.terminal.debug",
        "com.belrono.terminal.MainActivity"
    ),
    INTERNAL_MOCKED_APP(
        0,
        "co.braveno.mockterminalapp",
        "co.braveno.mockterminalapp.MockAppActivity"
    ),
}
