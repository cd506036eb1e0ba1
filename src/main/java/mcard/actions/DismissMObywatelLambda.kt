package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import utils.launchMobywatel

/**
 * Despite the name, this launches the mObywatel app using the fragment's Z() value.
 */
class DismissMObywatelLambda(
    val fragment: MObywatelFragment
) : () -> Unit {
    override fun invoke() {
        launchMobywatel(fragment.Z())
    }
}
