/*
 * Lists the validation errors that can be reported for the product edit form fields.
 */
package com.valsalia.presentantion.tradeitems.view

enum class EditProductFieldError { NO_NAME, NO_SKU, SKU_ALREADY_EXISTS }
