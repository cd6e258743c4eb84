package com.torlatro.sdk.ui

/** Shows a headless plugin's screens when the host app lets it; a plugin may run without one. */
interface UiPresenter
