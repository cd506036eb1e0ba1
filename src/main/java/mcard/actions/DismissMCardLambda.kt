package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import utils.launchMobywatel

/**
 * Despite the name, this launches the mObywatel app using the fragment's Z() value.
 */
class DismissMCardLambda(
    val fragment: MCardFragment
) : () -> Unit {
    override fun invoke() {
        launchMobywatel(fragment.Z())
    }
}
