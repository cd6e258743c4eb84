package pinpad

/** An answer polled from the pinpad. */
interface PinpadResponse
