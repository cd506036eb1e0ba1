/*
 * States set on the grades chart, including a hidden state that StatsViewState lacks.
 */
package tests.views

enum class ViewState {
    LOADING,
    NO_DATA,
    SHOW,
    HIDDEN
}
