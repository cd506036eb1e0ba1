package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import utils.openAppStorePage

/**
 * Opens an app store page using the fragment's Z() value.
 */
class ShowMObywatelLambda(
    val fragment: MObywatelFragment
) : () -> Unit {
    override fun invoke() {
        openAppStorePage(fragment.Z())
    }
}
