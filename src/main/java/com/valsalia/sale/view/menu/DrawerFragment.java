package com.valsalia.sale.view.menu;

/**
 * A top-level screen of the main activity that is reached from the navigation drawer; the activity shows the
 * drawer toggle for it and checks the drawer item it names.
 */
public interface DrawerFragment {

    /** The id of the navigation drawer item this screen stands for. */
    int getMenuId();
}
