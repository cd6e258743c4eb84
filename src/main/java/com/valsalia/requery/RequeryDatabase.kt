package com.valsalia.requery

/**
 * The app database as the repositories take it: the coroutine entity store over requery.
 */
interface RequeryDatabase : CoroutineEntityStore
