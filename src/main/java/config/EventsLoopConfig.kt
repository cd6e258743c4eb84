package config

/**
 * The payment sessions of the card-reader feature as the readers manager runs them on its events
 * loop. The feature hands it out as its payment session, and the headless readers follow it.
 */
interface EventsLoopConfig
