package app.ui.common

/**
 * Default edit listener, so a click before a real listener is assigned is ignored.
 */
object NoOpStringListener : (String) -> Unit {
    override fun invoke(text: String) {
        // Nothing to do here...
    }
}
