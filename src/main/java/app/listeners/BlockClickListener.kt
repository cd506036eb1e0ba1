package app.listeners

import android.view.View

/**
 * Runs [block] on click. [kind] tells the clicks apart; kind 4 is a timetable entry.
 */
class BlockClickListener(
    val block: () -> Unit,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 4) block()
    }
}
