package preferences

/**
 * Local preference storage the data module builds from the Context; the root graph exposes it as preferenceStorage().
 */
interface PreferenceStorage
