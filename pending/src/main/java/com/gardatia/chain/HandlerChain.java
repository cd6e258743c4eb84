/*
 * Runs a value through handlers one step at a time: start makes an iterator over the added
 * handlers and emits, and each emit gives the value to the next handler with this chain as its
 * emitter, so a handler moves on by calling emit itself. When emit finds no handler left it calls
 * cancel, which drops the iterator and clears the list, so the chain must be refilled with add
 * before another start.
 */
package com.gardatia.chain;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Hands a value to the added handlers in order, one handler per emit call.
 */
public class HandlerChain<K> implements Chain<K>, Emitter<K> {
    /**
     * Null before start and after cancel; hasNext treats null as exhausted, so isFinished is true
     * before start.
     */
    private Iterator<? extends Handler<K>> iterator;

    private Handler<K> current;

    private LinkedList<Handler<K>> connects;

    {
        this.connects = new LinkedList();
    }

    @Override
    @NotNull
    public final Chain<K> onEach(@NotNull Function1<? super K, Unit> onEach) {
        return Chain.DefaultImpls.onEach(this, onEach);
    }

    @Override
    public final void emit(K value) {
        if (hasNext()) {
            Iterator<? extends Handler<K>> it = this.iterator;
            Handler<K> con = (it != null ? it.next() : null);
            current = con;
            if (con != null) {
                con.handle(this, value);
            }
        } else {
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Does nothing before start, so handlers added earlier survive such a cancel.
        if (iterator != null) {
            iterator = null;
            connects.clear();
        }
    }

    @Override
    @NotNull
    public Emitter<K> asEmitter() {
        return this;
    }

    @Override
    @NotNull
    public Chain<K> add(@NotNull Handler<K> connect) {
        // Adding after start makes the running LinkedList iterator throw
        // ConcurrentModificationException on the next emit.
        this.connects.add(connect);
        return this;
    }

    @Override
    public final void start(K args) {
        this.iterator = connects.iterator();
        this.emit(args);
    }

    @Override
    public final boolean isFinished() {
        return !hasNext();
    }

    private final boolean hasNext() {
        Iterator<? extends Handler<K>> it = iterator;
        return (it != null) && it.hasNext();
    }
}
