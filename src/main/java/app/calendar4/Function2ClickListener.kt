package app.calendar4

import android.content.DialogInterface

/**
 * `OnClickListener` that forwards the click to the carried function.
 */
class Function2ClickListener(val handler: (DialogInterface, Int) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // Lets a Kotlin lambda be passed where a DialogInterface.OnClickListener is expected.
        handler.invoke(di, which)
    }
}
