package com.valsalia.domain.printer

/**
 * Printer graphics configuration handed to receipt print jobs; the root graph exposes it as printerConfig().
 */
interface PrinterConfig
