/*
 * Wraps a FragmentBaseList as a function taking a Bundle, passing each Bundle on to
 * onListItemClick.
 */
package app.search

import android.os.Bundle
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBaseList

internal class ListItemClickReference : Function1<Bundle, Unit> {
    private val receiver: FragmentBaseList<*>

    constructor(receiver: FragmentBaseList<*>) {
        this.receiver = receiver
    }

    override fun invoke(p1: Bundle) {
        receiver.onListItemClick(p1)
    }
}
