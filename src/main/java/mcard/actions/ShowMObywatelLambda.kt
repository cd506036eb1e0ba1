package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import app.calendar4.openAppStorePage

/**
 * Opens an app store page using the fragment's context.
 */
class ShowMObywatelLambda(
    val fragment: MObywatelFragment
) : () -> Unit {
    override fun invoke() {
        openAppStorePage(fragment.requireContext())
    }
}
