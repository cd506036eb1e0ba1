package usergroup.ui

import app.calendar4.AppUiUtils
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.ProgressAdapter

class LoadStateObserver(private val adapter: ProgressAdapter, private val fragment: AddUserToGroupDialogFragment)
    : Function1<CombinedLoadStates, Unit> {

    /**
     * The snackbar depends only on the append state.
     */
    override operator fun invoke(loadStates: CombinedLoadStates) {
        // a loading append or refresh wins, otherwise the append state is shown as is
        adapter.loadState = loadStates.append as? LoadState.Loading
            ?: (loadStates.refresh as? LoadState.Loading)
            ?: loadStates.append

        if (loadStates.append is LoadState.Error) AppUiUtils.showSnackbar(fragment.binding.root, R.string.message_response_error, -1)
    }
}
