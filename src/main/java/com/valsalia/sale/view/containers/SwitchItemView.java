package com.valsalia.sale.view.containers;

/** A row view of a two-column container with an on/off switch; rows switched on are collected. */
public interface SwitchItemView {

    boolean getSwitchState();
}
