/*
 * A frame layout that inflates the no-internet layout into itself when constructed; each
 * assignment to the swipe-message flag is passed to a NoInternetSwipeLambda built with this view.
 */
package pl.edu.velvaro.mobilny.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.views.NoInternetSwipeLambda
import kotlin.properties.Delegates
import pl.edu.aps.mobilny.R

class NoInternetView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var isSwipeMessageVisible: Boolean by Delegates.observable(true, NoInternetSwipeLambda(this))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_no_internet, this)
    }
}
