package handlers

import android.view.View

/**
 * Runs [action] on click. [kind] tells the clicks of [host] apart; kind 2 is the action button.
 */
class FunctionClickListener(
    val host: Any,
    val action: () -> Unit,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 2) action()
    }
}
