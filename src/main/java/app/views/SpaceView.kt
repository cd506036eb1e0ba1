package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Empty padding at the top or bottom of a list.
 */
class SpaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    init {
        minimumHeight = (8 * resources.displayMetrics.density).toInt()
    }
}
