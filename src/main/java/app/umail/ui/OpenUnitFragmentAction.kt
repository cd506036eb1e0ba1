/*
 * Opens a new UnitFragment for the given unit id through the host fragment's parent fragment
 * manager. The id is passed under the "UNIT_ID" argument key.
 */
package app.umail.ui

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import app.calendar4.AppUiUtils

class OpenUnitFragmentAction(
    private val fragment: UsosMailSendMessageToUnitFragment,
) : (String) -> Unit {
    override fun invoke(unitId: String) {
        val unitFragment = UnitFragment()
        unitFragment.arguments = bundleOf("UNIT_ID" to unitId)
        AppUiUtils.openFragment(unitFragment, fragment.parentFragmentManager)
    }
}
