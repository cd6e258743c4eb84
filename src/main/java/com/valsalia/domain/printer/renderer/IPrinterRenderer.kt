/*
 * Common supertype for printer renderers, holding only the shared alignment choices.
 */
package com.valsalia.domain.printer.renderer

interface IPrinterRenderer {
    enum class Alignment {
        START,
        CENTER,
        END
    }
}
