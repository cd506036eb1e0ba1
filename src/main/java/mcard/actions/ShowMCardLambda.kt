/*
 * Opens an app store page from the fragment's context when invoked.
 */
package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import app.calendar4.openAppStorePage

class ShowMCardLambda(
    val fragment: MCardFragment
) : () -> Unit {
    override fun invoke() {
        openAppStorePage(fragment.requireContext())
    }
}
