/*
 * Loading, no-data and show states; unlike ViewState, it has no hidden state.
 */
package tests.views

enum class StatsViewState {
    LOADING,
    NO_DATA,
    SHOW,
}
