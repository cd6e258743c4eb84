package com.valsalia.presentantion.router;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface Router {
    void navigateTo(final Object screen);

    void replaceScreen(final Object screen);

    void clearBackStack();

    void close();

    /**
     * These are raw List and Flow types, so elements come back untyped and callers must cast them.
     */
    List backStack();

    Object getCurrentScreen();

    Flow observeEvents();

    void backTo(final Object screen);

    /**
     * One screen back; from the first screen the router closes.
     */
    void exit();
}
