package usergroup.ui

import app.calendar4.AppUiUtils
import app.flow.h0_2
import app.flow.o
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.ProgressAdapter

class LoadStateObserver(private val adapter: ProgressAdapter, private val fragment: AddUserToGroupDialogFragment)
    : Function1<o, Unit> {

    /**
     * Single-letter state names are used as they stand; the snackbar depends only on the first
     * source.
     */
    override operator fun invoke(loadStates: o) {
        // a loading state of either source wins, otherwise the first state is shown as is
        adapter.D(loadStates.c as? h0_2.b_2
            ?: (loadStates.a as? h0_2.b_2)
            ?: loadStates.c)

        if (loadStates.c is h0_2.a_2) AppUiUtils.showSnackbar(fragment.binding.root, R.string.message_response_error, -1)
    }
}
