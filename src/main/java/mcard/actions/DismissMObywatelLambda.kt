package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import app.calendar4.launchMobywatel

/**
 * Despite the name, this launches the mObywatel app using the fragment's context.
 */
class DismissMObywatelLambda(
    val fragment: MObywatelFragment
) : () -> Unit {
    override fun invoke() {
        launchMobywatel(fragment.requireContext())
    }
}
