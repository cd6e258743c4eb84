package app.user

/** The payment settings a terminal configuration ([app.terminal.TerminalConfig]) carries. */
interface PaymentSettings
