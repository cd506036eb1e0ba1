/*
 * Chooses whether an initial refresh is launched or skipped.
 */
package app.flow

enum class InitialRefreshMode {
    LAUNCH_INITIAL_REFRESH,
    SKIP_INITIAL_REFRESH,
}
