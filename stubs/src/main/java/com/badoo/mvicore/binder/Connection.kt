// Stand-in for MVICore's binder (com.github.badoo.mvicore, not served by any registry): a link from an output to an
// input, with an optional transformer that maps each value (null = drop it).
package com.badoo.mvicore.binder

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

class Connection<Out : Any, In : Any>(
    val from: ObservableSource<out Out>,
    val to: Consumer<in In>,
    val transformer: (Out) -> In?,
)

infix fun <Out : Any, In : Any> Pair<ObservableSource<out Out>, Consumer<in In>>.using(
    transformer: (Out) -> In?,
): Connection<Out, In> = Connection(first, second, transformer)
