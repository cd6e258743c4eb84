package ui

/** The same contract under the name some views use. */
typealias BackPressHandler = analytics.BackPressListener
