package com.zalsavel.android.serialization

/** A JSON value kept as such; it is written out as its own text. */
abstract class JsonElement
