package mcard.actions

import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import app.calendar4.launchMobywatel

/**
 * Despite the name, this launches the mObywatel app using the fragment's context.
 */
class DismissMCardLambda(
    val fragment: MCardFragment
) : () -> Unit {
    override fun invoke() {
        launchMobywatel(fragment.requireContext())
    }
}
