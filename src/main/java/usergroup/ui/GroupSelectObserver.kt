/*
 * Passes each new page of search results to the fragment's group selection adapter, with
 * submission bound to the fragment's lifecycle.
 */
package usergroup.ui

import androidx.lifecycle.Observer
import androidx.paging.PagingData
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.SearchResult

class GroupSelectObserver(val fragment: AddUserToGroupDialogFragment) : Observer<PagingData<SearchResult<*>>> {
    override fun onChanged(value: PagingData<SearchResult<*>>) {
        fragment.groupSelectAdapter.submitData(fragment.lifecycle, value)
    }
}
