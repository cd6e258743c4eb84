package app.payments

/** An image handed to the payment code; BitmapWrappers makes one from a bitmap. */
interface ImageHandle
