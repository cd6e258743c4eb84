package com.valsalia.domain

/** A store that loads what it keeps in memory once, before it is used (the receipt store's open-receipt cache). */
interface InitializableResource {
    fun initResource()
}
