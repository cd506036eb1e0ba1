package listeners

import android.view.View
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView

/**
 * Kind 3: hands the shown date to the date-change handler, which calls back with the new date.
 */
class DateChangeClickListener(
    val handler: (String?, (String?) -> Unit) -> Unit,
    val view: SelectAcquisitionDateView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 3) handler(view.date) { view.date = it }
    }
}
