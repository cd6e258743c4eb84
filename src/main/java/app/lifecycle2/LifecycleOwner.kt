package app.lifecycle2

/**
 * Holds a set of Lifecycle2 components and starts and stops them together (see LifecycleRegistry).
 */
interface LifecycleOwner
