package app.ui.common

/**
 * Default remove listener; a click before a real listener is assigned is ignored.
 */
object NoOpStringHandler : (String) -> Unit {
    override fun invoke(text: String) {
        // Nothing to do here...
    }
}
