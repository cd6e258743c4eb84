package app.cardreader

/** A configuration of an accessibility mode on the reader, e.g. a high-contrast colour pair. */
interface AccessibilityConfiguration
