package com.valsalia.domain.repository

/**
 * The sale in progress under the name most of the app injects it by (its implementation is
 * ProcessingReceiptStateRepositoryImpl); every ProcessingReceiptStateRepository is a
 * [ProcessingReceiptRepository].
 */
interface ProcessingReceiptStateRepository : ProcessingReceiptRepository
