package com.valsalia.sale.view.containers;

/** A row view of a two-column container that shows one data item and hands it back. */
public interface DataItemView<T> {

    T getData();
}
