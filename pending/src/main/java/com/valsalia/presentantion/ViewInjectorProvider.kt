package com.valsalia.presentantion

/**
 * What screens cast the application to, to reach the member injector: the application hands out
 * the same AppComponent it gives through AppComponentProvider, and each screen calls its own
 * inject overload on it.
 */
interface ViewInjectorProvider : AppComponentProvider
